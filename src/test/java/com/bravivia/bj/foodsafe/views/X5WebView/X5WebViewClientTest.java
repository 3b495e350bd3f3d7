package com.bravivia.bj.foodsafe.views.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.ui.activity.MainActivity;
import com.bravivia.bj.foodsafe.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** X5WebViewClient's hooks, driven through the WebView MainActivity shows as the engine drives them. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewClientTest {

    private MainActivity main;
    private WebView view;
    private ShadowWebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (WebView) X5WebViewJSInterface.getX5Webview().getView();
        web = shadowOf(view);
        client = web.getWebViewClient();
    }

    @After
    public void tearDown() {
        // as in a new process: no seller application pending for the next test
        ReflectionHelpers.setStaticField(X5WebViewClient.class, "isJoinSeller", false);
    }

    private String url(int page) {
        return main.getString(R.string.server_url) + main.getString(page);
    }

    /** The engine loads the page: start, then finish. */
    private void load(String url) {
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
    }

    @Test
    public void placeholderCoversThePageWhileItLoads() {
        ViewGroup center = main.findViewById(R.id.center_layout);
        client.onPageStarted(view, url(R.string.home_url), null);
        assertEquals(2, center.getChildCount());
        client.onPageFinished(view, url(R.string.home_url));
        assertEquals(1, center.getChildCount());
        // a redirect: two starts, one finish
        client.onPageStarted(view, url(R.string.home_url), null);
        client.onPageStarted(view, url(R.string.mine_url), null);
        client.onPageFinished(view, url(R.string.mine_url));
        assertEquals(1, center.getChildCount());
    }

    @Test
    public void minePageGetsWoTopOnceAndFullMessageAfterJoiningAsSeller() {
        SPUtils.put(main, "woTop", "350");
        load(url(R.string.mine_url));
        assertEquals("javascript:woCookie('350')", web.getLastLoadedUrl());
        assertEquals("0", SPUtils.get(main, "woTop", ""));
        load(url(R.string.wo_seller));
        assertEquals("javascript:sellerCookie('0')", web.getLastLoadedUrl());
        load(url(R.string.mine_url));
        assertEquals("javascript:showInfoFromJava(',images/userhead.png,,40,120,0')", web.getLastLoadedUrl());
        load(url(R.string.mine_url));
        assertEquals("javascript:woCookie('0')", web.getLastLoadedUrl());
    }

    @Test
    public void businessPageCookiesReachSearchAndNearbyPages() {
        String business = url(R.string.business_con) + "?id=7";
        CookieManager.getInstance().setCookie(business, "scrollTop=120");
        CookieManager.getInstance().setCookie(business, "serchTop=88");
        load(business);
        load(url(R.string.search) + "?key=a");
        assertEquals("javascript:androidSerch('88')", web.getLastLoadedUrl());
        assertEquals("0", SPUtils.get(main, "serchTop", ""));
        load(url(R.string.proNear));
        assertEquals("javascript:androidCookie('120')", web.getLastLoadedUrl());
    }

    @Test
    public void myBusinessPageCookiesAreParsedByName() {
        String page = url(R.string.wo_business_con);
        CookieManager.getInstance().setCookie(page, "a=1");
        CookieManager.getInstance().setCookie(page, "woTop=350");
        CookieManager.getInstance().setCookie(page, "sellerTop=7=7");
        load(page);
        assertEquals("350", SPUtils.get(main, "woTop", ""));
        assertEquals("7=7", SPUtils.get(main, "sellerTop", ""));
        load(url(R.string.wo_seller));
        assertEquals("javascript:sellerCookie('7\\u003d7')", web.getLastLoadedUrl());
    }

    @Test
    public void installPageGetsLoginWay() {
        SPUtils.put(main, "isWeChat", 2);
        load(url(R.string.wo_install));
        assertEquals("javascript:sendLogoinWay('2')", web.getLastLoadedUrl());
    }

    @Test
    public void telLinkDialsAndOtherLinksLoad() {
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:01012345678"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, url(R.string.zixun_url)));
        assertEquals(url(R.string.zixun_url), web.getLastLoadedUrl());
    }
}
