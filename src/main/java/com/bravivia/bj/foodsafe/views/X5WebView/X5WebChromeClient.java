/*
 * Connects the page's file input to the app's photo picker. Each chooser callback is stored: a
 * single-Uri one for openFileChooser, a Uri array for onShowFileChooser. Then the
 * X5WebViewJSInterface instance opens the picker. The stored callback is fetched later through the
 * getters, and a new request replaces any callback that has not been answered yet.
 */
package com.bravivia.bj.foodsafe.views.X5WebView;

import android.content.Context;
import android.net.Uri;

import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 说明 : 网页选择文件时保存回调,用图片选择器选图;选图结果由MainActivity.onActivityResult交给回调
 */
public class X5WebChromeClient extends WebChromeClient {

    private Context context;
    private X5WebView x5WebView;

    /**
     * 单张图片的回调(openFileChooser)
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * 多张图片的回调(onShowFileChooser)
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public X5WebChromeClient(Context context, X5WebView x5WebView) {
        this.context = context;
        this.x5WebView = x5WebView;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        X5WebViewJSInterface.getInstance(context, x5WebView).choosePicByPhotoPicker(1);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        //网页通过photoNum设置的最多可选张数
        int photoNum = Integer.parseInt((String) SPUtils.get(context, "photoNum", "1"));
        // photoNum is stored as a string. A value that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException, and when no value is stored the limit is
        // 1.
        X5WebViewJSInterface.getInstance(context, x5WebView).choosePicByPhotoPicker(photoNum);
        // Returning true tells the WebView that the app handles the chooser and will answer
        // filePathCallback itself.
        return true;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    public void setmUploadCallbackAboveL(ValueCallback<Uri[]> mUploadCallbackAboveL) {
        this.mUploadCallbackAboveL = mUploadCallbackAboveL;
    }
}
