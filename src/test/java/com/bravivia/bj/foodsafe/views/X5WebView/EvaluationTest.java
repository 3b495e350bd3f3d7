package com.bravivia.bj.foodsafe.views.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.ui.activity.MainActivity;
import com.bravivia.bj.foodsafe.ui.activity.TDWYActivity;
import com.bravivia.bj.foodsafe.ui.activity.video.DFTCActivity;
import com.bravivia.bj.foodsafe.ui.activity.video.RealVideoActivity;
import com.bravivia.bj.foodsafe.utils.AvoidClickAgainUtil;
import com.ffcs.z.ffcslibrary.activity.FFcsPlayer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The page's evaluation: which camera screen each platform type opens, and with what. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    private MainActivity main;
    private X5WebViewJSInterface android;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android = (X5WebViewJSInterface) shadowOf((WebView) X5WebViewJSInterface.getX5Webview().getView())
                .getJavascriptInterface("android");
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // the next test's first tap is not a fast second tap
        ReflectionHelpers.setStaticField(AvoidClickAgainUtil.class, "lastClickTime", 0L);
    }

    /** A tap on a camera in the page once the fast-tap window has passed; the screen it opens (null if none). */
    private Intent tap(String video) {
        ReflectionHelpers.setStaticField(AvoidClickAgainUtil.class, "lastClickTime", 0L);
        android.evaluation(video);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void eachVendorOpensItsScreenWithItsExtras() {
        assertOpens(RealVideoActivity.class, tap("0,user1,pwd1,127.0.0.1,9000,Cam1"), "username", "user1",
                "password", "pwd1", "ip_dianxin", "127.0.0.1", "port_dianxin", "9000", "sbmc", "Cam1");
        assertOpens(DFTCActivity.class, tap("1,mac01,127.0.0.1,9001,2,0"),
                "mac", "mac01", "ip_dftc", "127.0.0.1", "port_dftc", "9001", "channel", "2");
        assertOpens(FFcsPlayer.class, tap("1,rtsp://127.0.0.1/live,1"), "URL", "rtsp://127.0.0.1/live");
        assertOpens(TDWYActivity.class, tap("2,127.0.0.1,3000,dev1,sup1,devsup1,4"), "ip_tdwy", "127.0.0.1",
                "port_tdwy", "3000", "deviceid_tdwy", "dev1", "supid_tdwy", "sup1", "devicesupid", "devsup1",
                "channelno", "4");
        assertOpens(FFcsPlayer.class, tap("4,http://127.0.0.1/v.m3u8"), "URL", "http://127.0.0.1/v.m3u8");
    }

    @Test
    public void webVideoWithoutX5CoreAndUnknownTypeOpenNothing() {
        assertNull(tap("5,http://127.0.0.1/v.mp4"));
        assertNull(tap("9,x"));
        assertTrue(ShadowToast.showedToast("没有对应的平台类型"));
    }

    @Test
    public void newTelecomOpensThePlayerOnlyWhenThePlatformAnswers() throws Exception {
        int port;
        try (ServerSocket platform = new ServerSocket(0)) {
            port = platform.getLocalPort();
            assertNull(tap("6,admin,123,127.0.0.1," + port + ",ch1"));
            Intent player = null;
            for (int i = 0; i < 250 && player == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                player = shadowOf(main).getNextStartedActivity();
            }
            assertOpens(FFcsPlayer.class, player, "URL", "rtsp://admin:123@127.0.0.1:" + port + "/ch1");
        }
        tap("6,admin,123,127.0.0.1," + port + ",ch1");
        String error = "视频平台连接失败：127.0.0.1:" + port;
        for (int i = 0; i < 250 && !ShadowToast.showedToast(error); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast(error));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void secondTapRightAfterIsIgnored() {
        tap("4,http://127.0.0.1/a.m3u8");
        android.evaluation("4,http://127.0.0.1/b.m3u8");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
