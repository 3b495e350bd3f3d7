/*
 * Drives login and logout through the real activities against AppServer on port 18080, which each
 * test starts with the single account demo01/abc123. Shared helpers poll the main looper for
 * asynchronous results, tap only enabled views, and build the next activity from the intent the
 * previous one started. Together they let a flow run from the page bridge into LoginActivity and
 * back to the page's WebView. Tests check what a successful login stores and what the page is
 * told. They also cover the server's and the local field rules' error toasts, logout clearing
 * state, and which page call each loginView value picks.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;
import com.bravivia.bj.foodsafe.logic.BaseLogic;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebView;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServer;

/** Account login and logout (job 4, 5) against the app-server stand-in on server_url's port. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start(18080, Files.createTempDirectory("appserver").toFile());
        AppServer.addAccount("demo01", "abc123", "demo01@example.com");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart, about ten seconds, idling the main looper between
     * checks; on timeout it returns quietly and the caller's own assertions report the failure.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap as a person makes it: only on an enabled view. */
    static void click(View view) {
        // Fails the test rather than clicking a disabled button, then idles the looper so the work
        // the click posts runs.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that from last started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> clazz) throws Exception {
        // A one-slot array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Checks that the intent targets the expected class before building it, so a wrong screen
        // fails here rather than later.
        assertEquals(clazz.getName(), intent[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(clazz, intent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void typeLogin(LoginActivity login, String account, String pwd) {
        login.edt_Account_Login.setText(account);
        login.edt_Pwd_Login.setText(pwd);
        click(login.btn_Dologin_Login);
    }

    static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup counts as settled once any toast has shown.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return main;
    }

    static ShadowWebView web(MainActivity main) {
        // The X5WebView is the first child of center_layout; its getView gives the platform
        // WebView that Robolectric shadows.
        X5WebView x5 = (X5WebView) ((ViewGroup) main.findViewById(R.id.center_layout)).getChildAt(0);
        return shadowOf((WebView) x5.getView());
    }

    private LoginActivity loginFromPage(MainActivity main) throws Exception {
        ((X5WebViewJSInterface) web(main).getJavascriptInterface("android")).loginMethod("wo");
        LoginActivity login = next(main, LoginActivity.class);
        typeLogin(login, "demo01", "abc123");
        // A successful login closes the login screen, so finishing marks the server round trip as
        // done.
        waitUntil(login::isFinishing);
        return login;
    }

    @Test
    public void pageLoginWithServerAccountTellsPageAndCloses() throws Exception {
        MainActivity main = startMain();
        LoginActivity login = loginFromPage(main);
        assertTrue(login.isFinishing());
        assertEquals("demo01", DataSupport.findLast(UserBean.class).getAccount());
        // Reads the pwd field by reflection to confirm that the saved row carries no password.
        assertNull("no password kept in the database", ReflectionHelpers.getField(DataSupport.findLast(UserBean.class), "pwd"));
        assertTrue(BaseLogic.getCookiesStr().startsWith("JSESSIONID="));
        assertTrue(CookieManager.getInstance().getCookie(main.getString(R.string.server_url)).contains("JSESSIONID="));
        assertEquals("javascript:showInfoFromJava('demo01,images/userhead.png,zhanghu,40,120')",
                web(main).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("loginView", "wo")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        typeLogin(login, "demo01", "abc124");
        // Waits for the server's message by its exact text rather than for any toast.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A rejected login stores no user.
        assertNull(DataSupport.findLast(UserBean.class));
    }

    @Test
    public void fieldRulesShowTheirToasts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A five-character password gets the length toast with no waiting, so this rule is checked
        // on the tap itself.
        typeLogin(login, "demo01", "abc12");
        assertEquals("账号或密码长度错误", ShadowToast.getTextOfLatestToast());
        login.edt_Pwd_Login.setText("abc123");
        // With the password back at six characters, an empty account triggers the empty-field
        // toast instead.
        login.edt_Account_Login.setText("");
        click(login.btn_Dologin_Login);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageLoginOutForgetsUserAndReloadsMine() throws Exception {
        MainActivity main = startMain();
        loginFromPage(main);
        ((X5WebViewJSInterface) web(main).getJavascriptInterface("android")).loginOut();
        assertEquals(main.getString(R.string.server_url) + main.getString(R.string.mine_url), web(main).getLastLoadedUrl());
        // The logout request logs its outcome under the X5WebViewJSInterface tag; "success" there
        // means the server accepted it.
        waitUntil(() -> ShadowLog.getLogsForTag("X5WebViewJSInterface").stream().anyMatch(l -> l.msg.equals("success")));
        assertTrue("server told", ShadowLog.getLogsForTag("X5WebViewJSInterface").stream().anyMatch(l -> l.msg.equals("success")));
        assertNull(DataSupport.findLast(UserBean.class));
        // Cookies are emptied to "", not null.
        assertEquals("", BaseLogic.getCookiesStr());
    }

    @Test
    public void loginViewPicksThePageCall() throws Exception {
        MainActivity main = startMain();
        // Each row pairs a loginView value with the page call expected after success; null means
        // the page is left untouched and the login screen stays open.
        String[][] cases = {{"shoucang", "javascript:collectionLoadSuccess('success')"},
                {"pingjia", "javascript:evaluateLoadSuccess('success')"},
                {"takeAdvice", "javascript:adviceAndroid('success')"}, {"other", null}};
        for (String[] c : cases) {
            String before = web(main).getLastLoadedUrl();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent().putExtra("loginView", c[0])).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Posting LOGIN_SUCCESS straight to the handler skips the network and exercises only
            // the outcome branch.
            login.mHandler.sendEmptyMessage(LoginActivity.LOGIN_SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
            // The loginView value labels each assertion, so a failing row is named.
            assertEquals(c[0], c[1] == null ? before : c[1], web(main).getLastLoadedUrl());
            assertEquals(c[0], c[1] != null, login.isFinishing());
        }
    }
}
