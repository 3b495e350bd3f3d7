/*
 * Stand-in for the Umeng share SDK's share request (com.umeng.socialize.ShareAction). The share
 * targets are other apps: share() checks through the PackageManager that the platform's app is
 * installed and sends it the link and title (an ACTION_SEND Intent, request code
 * UMShareAPI.SHARE_REQUEST_CODE), the outcome coming back through UMShareAPI; when the app isn't
 * there the listener gets onError. open() first lets the user pick one of the display list.
 * Everything runs and reports on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public void share() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doShare();
            }
        });
    }

    public void open() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] names = new String[mDisplayList.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = mDisplayList[i].getShowWord();
                }
                new AlertDialog.Builder(mActivity)
                        .setTitle("分享到")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPlatform = mDisplayList[which];
                                doShare();
                            }
                        })
                        .show();
            }
        });
    }

    private void doShare() {
        SHARE_MEDIA platform = mPlatform;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        if (platform == null || mWeb == null) {
            if (mListener != null) mListener.onError(platform, new IllegalArgumentException("没有分享平台或内容"));
            return;
        }
        String title = mWeb.getTitle();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? mWeb.toUrl() : title + " " + mWeb.toUrl());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            if (mListener != null) {
                mListener.onError(platform, new IllegalStateException(platform.getShowWord() + "未安装"));
            }
            return;
        }
        UMShareAPI.get(mActivity).setPending(platform, mListener);
        mActivity.startActivityForResult(intent, UMShareAPI.SHARE_REQUEST_CODE);
    }
}
