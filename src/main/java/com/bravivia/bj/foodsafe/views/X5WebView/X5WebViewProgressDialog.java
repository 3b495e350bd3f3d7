/*
 * Shows a title-less loading dialog built from the dialog_webviewprogress layout, with the
 * webview_loading_style theme unless a theme is passed. Touches outside the dialog do not dismiss
 * it. The back key is passed on to the default Dialog handling.
 */
package com.bravivia.bj.foodsafe.views.X5WebView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bravivia.bj.foodsafe.R;

public class X5WebViewProgressDialog extends Dialog {
    Context context;

    public X5WebViewProgressDialog(Context context) {
        this(context, R.style.webview_loading_style);
    }

    public X5WebViewProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested in onCreate before setContentView, because Android accepts
        // them only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.dialog_webviewprogress);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

}
