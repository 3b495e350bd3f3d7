/*
 * Plays a web video by loading the URL from the "uri" Intent extra into a Tencent X5 WebView shown
 * full screen. onCreate reads the URL, then runs initView, initEvent and initData in that order,
 * because the later two use the views the first one finds. The close image finishes the activity,
 * and onDestroy clears and destroys the WebView. Orientation changes only log and, in landscape,
 * store a preference flag.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

public class X5VideoActivity extends AppCompatActivity {
    private static final String TAG = "VideoActivity";
    private WebView mX5WebView;

    private ImageView mImageView;

    /**
     * Set once in onCreate from the Intent and loaded by initData. It is never changed afterwards.
     */
    String uriPath;

    private void initData() {
        try {
            // The video options are passed to the X5 extension as a Bundle through
            // invokeMiscMethod, keyed by option name.
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            if (mX5WebView != null) {
                mX5WebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                // Lets media start without a tap, so the video can begin as soon as the page
                // loads.
                mX5WebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                mX5WebView.setDrawingCacheEnabled(true);
                mX5WebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false makes links load inside this WebView instead of opening
                        // elsewhere.
                        return false;
                    }
                });
                mX5WebView.loadUrl(uriPath);
            } else {
                LogUtil.e(TAG, "{mX5WebView 为空}");
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, which leaves the page unloaded with no
            // message to the user.
            LogUtil.e(TAG, "{X5Video发生tryCache}" + e.toString());
        }

    }

    private void initEvent() {
        // mImageView must already be set by initView, or this call throws.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.img_close_jh);
        mX5WebView = (WebView) findViewById(R.id.x5webview_jh);

    }


    /**
     * 系统横竖屏监听函数
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Only the landscape branch writes the flag. Portrait leaves any stored "yes" as it
            // is.
            SPUtils.put(X5VideoActivity.this, "isLandScape", "yes");

            LogUtil.e(TAG, "当前为横屏");

        } else {
            LogUtil.e(TAG, "当前为竖屏");
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_xvideo);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //获取携带的参数
        Bundle extras = getIntent().getExtras();
        // getExtras must be non-null here, or this line throws before any view is set up.
        uriPath = extras.getString("uri");

        // Order matters: views first, then the click handler, then loading, which needs both the
        // WebView and uriPath.
        initView();
        initEvent();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mX5WebView != null) {
            // Child views are removed before destroy, so the WebView is emptied before it is
            // freed.
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
        } else {
            LogUtil.e(TAG, "{mX5WebView为空}");
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("X5VideoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking starts here and ends in onPause, so each visit is paired.
        MobclickAgent.onPageStart("X5VideoActivity");
        MobclickAgent.onResume(this);
    }
}
