/*
 * Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage): an image given by
 * URL or by resource id, kept as the thumbnail of a shared link.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;
    private final int mResId;

    public UMImage(Context context, String url) {
        mUrl = url;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mUrl = null;
        mResId = resId;
    }
}
