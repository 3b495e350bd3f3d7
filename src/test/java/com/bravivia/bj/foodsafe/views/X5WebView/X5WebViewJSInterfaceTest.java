package com.bravivia.bj.foodsafe.views.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;
import com.bravivia.bj.foodsafe.bean.WechatUserBean;
import com.bravivia.bj.foodsafe.ui.activity.MainActivity;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.progress.ProgressWheelDialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The page's small calls on the "android" object of MainActivity's WebView. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewJSInterfaceTest {

    private MainActivity main;
    private ShadowWebView web;
    private X5WebViewJSInterface android;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf((WebView) X5WebViewJSInterface.getX5Webview().getView());
        android = (X5WebViewJSInterface) web.getJavascriptInterface("android");
        shadowOf(main).clearNextStartedActivities(); // the start's permission request
    }

    /** The server's session cookie, as a login answer leaves it in the app's cookie jar. */
    private void loggedIn() {
        HttpUrl server = HttpUrl.get(main.getString(R.string.server_url));
        OkHttpUtils.getInstance().getOkHttpClient().cookieJar()
                .saveFromResponse(server, Collections.singletonList(Cookie.parse(server, "JSESSIONID=s1")));
    }

    /** An app on the device that answers intents of this action (with this MIME type, if any). */
    private void install(String pkg, String cls, String action, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void noRefreshNoOnlyArmsTheNextRefresh() {
        String before = web.getLastLoadedUrl();
        android.noRefresh("no");
        assertEquals("yes", SPUtils.get(main, "isRefresh", ""));
        assertEquals(before, web.getLastLoadedUrl());
        android.noRefresh("yes");
        assertEquals("javascript:showInfoFromJava(',images/userhead.png,,40,120,0')", web.getLastLoadedUrl());
    }

    @Test
    public void userMessageFollowsTheLoginWay() {
        UserBean user = new UserBean();
        user.setAccount("zhang3");
        user.save();
        SPUtils.put(main, "isWeChat", 2);
        SPUtils.put(main, "latitude", "39.9");
        SPUtils.put(main, "longitude", "116.4");
        android.sendWoTop("80");
        String before = web.getLastLoadedUrl();
        android.noRefresh("yes");
        assertEquals("no cookie, no account sent", before, web.getLastLoadedUrl());
        loggedIn();
        android.noRefresh("yes");
        assertEquals("javascript:showInfoFromJava('zhang3,images/userhead.png,zhanghu,39.9,116.4,80')",
                web.getLastLoadedUrl());
        assertEquals("0", SPUtils.get(main, "woTop", ""));

        WechatUserBean wechat = new WechatUserBean();
        ReflectionHelpers.setField(wechat, "name", "Li Si");
        ReflectionHelpers.setField(wechat, "iconurl", "http://img/h.png");
        wechat.save();
        SPUtils.put(main, "isWeChat", 1);
        android.noRefresh("yes");
        assertEquals("javascript:showInfoFromJava('Li\\u0020Si,http://img/h.png,weixin,39.9,116.4,0')",
                web.getLastLoadedUrl());
    }

    @Test
    public void mapSendsTheStoredPlace() {
        SPUtils.put(main, "latitude", "39.9");
        SPUtils.put(main, "longitude", "116.4");
        android.Map();
        assertEquals("javascript:infoLatiAndLongi('39.9,116.4')", web.getLastLoadedUrl());
    }

    @Test
    public void changePasswordKeepsOnlyAGivenPassword() {
        android.changePassword("new-pwd");
        android.changePassword("");
        assertEquals("new-pwd", SPUtils.get(main, "password", ""));
    }

    @Test
    public void loginOutFromTheBridgeThreadReloadsMineOnTheUiThread() throws Exception {
        String mine = main.getString(R.string.server_url) + main.getString(R.string.mine_url);
        Thread bridge = new Thread(android::loginOut);
        bridge.start();
        bridge.join();
        assertFalse(mine.equals(web.getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine, web.getLastLoadedUrl());
    }

    @Test
    public void stopLoadingClosesTheDialogAndWarnsOnFour() {
        for (String num : new String[]{"1", "4"}) {
            ProgressDialog dialog = ProgressWheelDialogUtil.getInstance().showProgressDialog(main, "正在上传请稍等...");
            dialog.show();
            android.stopLoading(num);
            assertFalse(dialog.isShowing());
            assertEquals(num.equals("4"), ShadowToast.showedToast("最多只能上传3张!"));
        }
    }

    @Test
    public void telephoneLoadsTheLocalPage() throws Exception {
        android.telephone();
        assertEquals("file:///android_asset/guanzhu.html", web.getLastLoadedUrl());
        main.getAssets().open("guanzhu.html").close();
    }

    @Test
    public void takePictureAsksTheCameraAppForAFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.takePicture();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        install("com.android.camera", "com.android.camera.Camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        android.takePicture();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        File photo = new File(((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "hxzkPictures"), photo.getParentFile());
        assertTrue(photo.getParentFile().isDirectory());
        assertTrue(photo.getName().matches("IMG_\\d+\\.jpg"));
    }

    @Test
    public void openRecordStartsTheRecorder() throws Exception {
        android.openRecord();
        install("com.android.documentsui", "com.android.documentsui.Picker", Intent.ACTION_GET_CONTENT, null);
        android.openRecord();
        assertNull("no recorder, a file picker only", shadowOf(main).getNextStartedActivityForResult());
        install("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder", Intent.ACTION_GET_CONTENT, null);
        android.openRecord();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3333, started.requestCode);
        assertEquals("audio/amr", started.intent.getType());
        assertEquals(new ComponentName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder"),
                started.intent.getComponent());
    }

    /** The page's share data: link, image, id, title, type. */
    private static String share(int type) {
        return "http://127.0.0.1:18080/news.html,http://127.0.0.1:18080/a.png,12,food," + type;
    }

    @Test
    public void sharedMethodSendsEachTypeToItsApp() throws Exception {
        String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqq"};
        install(apps[0], apps[0] + ".Share", Intent.ACTION_SEND, "text/plain");
        install(apps[2], apps[2] + ".Share", Intent.ACTION_SEND, "text/plain");
        for (int type = 0; type < 4; type++) {
            ShadowToast.reset();
            android.sharedMethod(share(type));
            ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(apps[type], sent.intent.getPackage());
            assertEquals((type == 1 ? "【北京市阳光餐饮平台】food" : "北京市阳光餐饮平台")
                            + " http://127.0.0.1:18080/news.html?id=12_food",
                    sent.intent.getStringExtra(Intent.EXTRA_TEXT));
            shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, null);
            assertTrue("type " + type, ShadowToast.showedToast("分享成功"));
        }
    }

    @Test
    public void sharedMethodFailsWithoutTheApp() {
        android.sharedMethod(share(0));
        assertTrue(ShadowToast.showedToast("分享失败"));
        ShadowToast.reset();
        android.sharedMethod(share(3));
        assertTrue(ShadowToast.showedToast("分享失败"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void sharedMethodWithAnEmptyFieldSharesNothing() throws Exception {
        install("com.tencent.mm", "com.tencent.mm.Share", Intent.ACTION_SEND, "text/plain");
        android.sharedMethod("http://127.0.0.1:18080/news.html,,12,food,0");
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
