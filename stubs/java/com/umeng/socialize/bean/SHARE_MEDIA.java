/*
 * Stand-in for the Umeng share SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the
 * platforms the app names, each with the package of the app that receives its shares and the name
 * the share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "QQ空间"),
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "微信朋友圈"),
    WEIXIN_FAVORITE("com.tencent.mm", "微信收藏"),
    SINA("com.sina.weibo", "新浪微博");

    private final String mPackageName;
    private final String mShowWord;

    SHARE_MEDIA(String packageName, String showWord) {
        mPackageName = packageName;
        mShowWord = showWord;
    }

    /** Package of the platform's app that a share to it is sent to. */
    public String getPackageName() {
        return mPackageName;
    }

    public String getShowWord() {
        return mShowWord;
    }
}
