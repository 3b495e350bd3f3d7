/*
 * Starts MainActivity under Robolectric against AppServer on port 18080 and checks what startup
 * does. It loads the home page on the first tab with the "android" bridge attached, switches pages
 * per bottom tab and handles back presses. It also passes location fixes to the page and runs a
 * version check. Each test starts the server through serve with a chosen version, except the
 * unreachable-server test, which skips it; start polls the main looper until the version check
 * shows a toast or a dialog, and tearDown stops the server after each test.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebView;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;
import com.bravivia.bj.foodsafe.widget.TabBottomLayout;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.AppServer;

/** The app's start: MainActivity against the app-server stand-in on server_url's port (18080). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Each call serves a new, empty temporary folder; only the version answer matters here.
     */
    private static void serve(int versionCode, String versionName) throws Exception {
        AppServer.start(18080, Files.createTempDirectory("appserver").toFile());
        AppServer.setVersion(versionCode, versionName);
    }

    /** Starts the app and waits for the start's version check to answer (a toast or the prompt). */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives up after 500 rounds of 20 ms, about ten seconds, if neither answer appears, so the
        // unreachable-server case still returns.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static X5WebView x5(MainActivity activity) {
        return (X5WebView) ((ViewGroup) activity.findViewById(R.id.center_layout)).getChildAt(0);
    }

    private static ShadowWebView web(MainActivity activity) {
        return shadowOf((WebView) x5(activity).getView());
    }

    /**
     * A page URL is the server_url string with the page path appended, for example server_url
     * followed by home_url.
     */
    private static String url(Context context, int page) {
        return context.getString(R.string.server_url) + context.getString(page);
    }

    @Test
    public void startLoadsHomePageOnFirstTab() throws Exception {
        serve(1, "1.0");
        MainActivity activity = start();
        assertEquals(url(activity, R.string.home_url), web(activity).getLastLoadedUrl());
        assertTrue(web(activity).getJavascriptInterface("android") instanceof X5WebViewJSInterface);
        ViewGroup tabs = activity.findViewById(R.id.bottomtab_Layout);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void tabsLoadTheirPagesAndClearHistory() throws Exception {
        serve(1, "1.0");
        MainActivity activity = start();
        TabBottomLayout tabs = activity.findViewById(R.id.bottomtab_Layout);
        ShadowWebView web = web(activity);
        tabs.getChildAt(1).performClick();
        assertEquals(url(activity, R.string.zixun_url), web.getLastLoadedUrl());
        // the engine records the new page: the history before it is dropped
        web.getWebViewClient().doUpdateVisitedHistory((WebView) x5(activity).getView(), web.getLastLoadedUrl(), false);
        assertTrue(web.wasClearHistoryCalled());
        tabs.getChildAt(2).performClick();
        assertEquals(url(activity, R.string.mine_url), web.getLastLoadedUrl());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void backGoesBackInPageThenAsksThenLeaves() throws Exception {
        serve(1, "1.0");
        MainActivity activity = start();
        ShadowWebView web = web(activity);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history available, back steps the page back once and the activity stays open.
        web.setCanGoBack(true);
        activity.dispatchKeyEvent(back);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        // Without history the first back only shows the exit toast; a second back finishes the
        // activity.
        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.exit_click_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationFixIsSavedAndSentToThePage() throws Exception {
        serve(1, "1.0");
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is enabled before setup, so the activity
        // can receive the simulated fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits up to 250 rounds of 20 ms, about five seconds, for the latitude to be saved as
        // text.
        for (int i = 0; i < 250 && !"39.9".equals(SPUtils.get(app, "latitude", "")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("116.4", SPUtils.get(app, "longitude", ""));
        // The page gets latitude then longitude, comma-separated: 39.9 and 116.4 give
        // '39.9,116.4'.
        assertEquals("javascript:proLatiAndLongi('39.9,116.4')", web(activity).getLastLoadedUrl());
        // once the screen is gone, the five-second fixes stop
        controller.pause().stop().destroy();
        // After destroy, the saved latitude is blanked and the clock is moved on 11 seconds, two
        // five-second periods; if fixes still ran, the value would come back.
        SPUtils.put(app, "latitude", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", SPUtils.get(app, "latitude", ""));
    }

    @Test
    public void newerVersionOnServerOpensUpdatePrompt() throws Exception {
        // The server offers version code 2 named 1.1, and the prompt must show that name.
        serve(2, "1.1");
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("1.1"));
    }

    @Test
    public void sameVersionSaysSoWithoutPrompt() throws Exception {
        serve(1, "1.0");
        start();
        // The same version gives a toast and no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerLeavesAppRunning() throws Exception {
        // With no serve call, nothing listens on port 18080; the app must still load the home page
        // and keep running.
        MainActivity activity = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        assertEquals(url(activity, R.string.home_url), web(activity).getLastLoadedUrl());
    }
}
