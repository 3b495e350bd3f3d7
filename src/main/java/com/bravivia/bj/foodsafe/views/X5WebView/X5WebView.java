/*
 * Sets itself up in the constructor. It creates its own X5WebViewClient and X5WebChromeClient,
 * both holding this view, and installs them. It enables JavaScript, DOM storage, database and file
 * access, and wide-viewport layout, then registers the X5WebViewJSInterface instance. When
 * setCanReturn enables it, the back key walks the page history and finishes the given activity
 * once no history is left.
 */
package com.bravivia.bj.foodsafe.views.X5WebView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 说明 : 加载平台网页的X5WebView,网页通过"android"调用X5WebViewJSInterface
 */
public class X5WebView extends WebView {

    private X5WebViewClient x5WebViewClient;
    private X5WebChromeClient x5WebChromeClient;
    /**
     * 为true时由本控件处理返回键:网页能后退则后退,否则关闭activity
     */
    private boolean canReturn;
    private Activity activity;

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        x5WebViewClient = new X5WebViewClient(context, this);
        x5WebChromeClient = new X5WebChromeClient(context, this);
        setWebViewClient(x5WebViewClient);
        setWebChromeClient(x5WebChromeClient);
        initWebViewSettings();
        addJavascriptInterface(X5WebViewJSInterface.getInstance(context, this), "android");
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
    }

    public X5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    /**
     * 加载网页地址(也可以是javascript:调用)
     */
    public void loadWebUrl(String url) {
        loadUrl(url);
    }

    /**
     * 加载assets中的本地网页
     */
    public void loadLocalUrl(String fileName) {
        // Resolves a file name against the app's assets; for example, index.html is loaded from
        // assets/index.html.
        loadUrl("file:///android_asset/" + fileName);
    }

    public void setCanReturn(boolean canReturn, Activity activity) {
        this.canReturn = canReturn;
        this.activity = activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only after setCanReturn(true, activity). The
        // activity passed there is the one that is finished when no history remains.
        if (canReturn && keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
            } else {
                activity.finish();
            }
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
