/*
 * Shares one fixed web link through the Umeng share SDK. onCreate inflates the layout, binds the
 * buttons and builds the UMWeb that every button sends. One button opens a chooser panel; the
 * other three share straight to a single platform. Each share's outcome reaches umShareListener as
 * a toast, and onActivityResult passes platform results to UMShareAPI so those callbacks can fire.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravivia.bj.foodsafe.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Description: 分享Activity
 */

public class ShareActivity extends AppCompatActivity {
    @Bind(R.id.btn_shareqq_share)
    Button btn_Shareqq_Share;
    @Bind(R.id.btn_sharwexin_share)
    Button btn_Sharwexin_Share;
    @Bind(R.id.btn_sharsina_share)
    Button btn_SharSina_Share;
    @Bind(R.id.btn_shareall_share)
    Button btn_SharAll_Share;
    UMWeb web;


    /**
     * Builds web once, with the launcher icon as thumbnail. It must run before any tap, because
     * every branch of onViewClicked passes web to withMedia.
     */
    private void initShareContent() {
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        web = new UMWeb("http://www.baidu.com");
        web.setTitle("baiduyixia");
        web.setThumb(image);
        web.setDescription("youwen jdfjdljf ld");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享组件回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_umeng);
        // Binding sets the button fields and click listeners, so it has to follow setContentView.
        ButterKnife.bind(this);
        initShareContent();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * One listener serves all four share actions; each callback only shows a long toast, and
     * onError adds the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(ShareActivity.this, "分享开始", Toast.LENGTH_LONG).show();
        }
    };

    @OnClick({R.id.btn_shareqq_share, R.id.btn_sharwexin_share, R.id.btn_sharsina_share, R.id.btn_shareall_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens a panel listing six platforms; sharing starts once the user picks one.
            case R.id.btn_shareall_share:
                new ShareAction(ShareActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE).
                        setCallback(umShareListener).open();
                break;
            case R.id.btn_shareqq_share:
                // The button bound to btn_shareqq_share shares to SHARE_MEDIA.QZONE.
                new ShareAction(ShareActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.btn_sharsina_share:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(umShareListener).share();

                break;
            case R.id.btn_sharwexin_share:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                break;
        }

    }
}
