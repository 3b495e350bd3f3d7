/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback
 * .WXCallbackActivity), which the app's wxapi.WXEntryActivity extends: the WeChat app opens it when
 * it is done; it reports a pending WeChat share through UMShareAPI and closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onWXCallback(getIntent());
        finish();
    }
}
