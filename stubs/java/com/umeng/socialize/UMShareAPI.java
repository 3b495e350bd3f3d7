/*
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI): it keeps the
 * share that ShareAction sent to a platform's app and reports its outcome when the sharing
 * activity hands on its onActivityResult (RESULT_OK: onResult, else onCancel), or when the WeChat
 * callback screen is opened (onWXCallback).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Request code of the share Intents ShareAction starts. */
    public static final int SHARE_REQUEST_CODE = 10103;

    private static UMShareAPI sInstance;

    private SHARE_MEDIA mPendingPlatform;
    private UMShareListener mPendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    synchronized void setPending(SHARE_MEDIA platform, UMShareListener listener) {
        mPendingPlatform = platform;
        mPendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SHARE_REQUEST_CODE) {
            report(null, resultCode == Activity.RESULT_OK);
        }
    }

    /** The platform's app came back through the WeChat callback screen: a pending WeChat share is done. */
    public void onWXCallback(Intent intent) {
        report(SHARE_MEDIA.WEIXIN.getPackageName(), true);
    }

    private void report(String packageName, boolean done) {
        SHARE_MEDIA platform;
        UMShareListener listener;
        synchronized (this) {
            platform = mPendingPlatform;
            listener = mPendingListener;
            if (platform == null || (packageName != null && !packageName.equals(platform.getPackageName()))) {
                return;
            }
            mPendingPlatform = null;
            mPendingListener = null;
        }
        if (listener == null) {
            return;
        }
        if (done) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
