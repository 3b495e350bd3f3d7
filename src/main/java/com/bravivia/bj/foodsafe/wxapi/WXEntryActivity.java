/*
 * Exposes the Umeng WeChat callback activity under this package's wxapi name, adding no behavior.
 */
package com.bravivia.bj.foodsafe.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
