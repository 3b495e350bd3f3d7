/*
 * Holds version names as shared static fields and copies the stored login cookies into the X5
 * WebView cookie store for a URL.
 */
package com.bravivia.bj.foodsafe.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * 全局变量与公共方法
 */
public class Globals {

    /**
     * 当前应用的版本名
     */
    public static String CurrentVersionName;
    /**
     * 服务器上的最新版本名
     */
    public static String NewVersionName;

    /**
     * 把登录保存的cookies("cookkey",形如"a=1;b=2",退出时为";")同步给X5网页的url,
     * 网页与原生请求使用同一个会话
     */
    public static void syncCookie(Context context, String url) {
        // createInstance must run before the getInstance call that syncs at the end.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears session cookies first, so only the saved ones remain for the page.
        cookieManager.removeSessionCookie();
        // The default ";" splits into no non-empty pieces, so nothing is set when no login has
        // been saved.
        String cookies = (String) SPUtils.get(context, "cookkey", ";");
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                // Each "name=value" piece is set on its own, with surrounding spaces trimmed.
                cookieManager.setCookie(url, cookie.trim());
            }
        }
        CookieSyncManager.getInstance().sync();
    }
}
