/*
 * Builds every POST request against the server_url string resource and exposes the cookies held by
 * the shared OkHttp client. post prefixes the path with that URL and tags the request with id 100,
 * which the callbacks check. Both cookie helpers reach the MemoryCookieStore through the client
 * that MyApplication installed.
 */
package com.bravivia.bj.foodsafe.logic;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.common.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.MemoryCookieStore;

import okhttp3.Cookie;

/**
 * @页面功能 网络请求的基类:服务器地址(server_url)下的请求,以及网络请求保存的cookies
 */
public class BaseLogic {

    /**
     * @注释 向服务器地址下的path发POST请求,回调中的id为100
     */
    protected static PostFormBuilder post(String path) {
        // The path is appended directly, so server_url must end with the separator: a base of
        // ".../api/" with "login" gives ".../api/login".
        return OkHttpUtils.post().url(MyApplication.getAppContext().getString(R.string.server_url) + path).id(100);
    }

    /**
     * @注释 清除网络请求保存的所有cookies
     */
    public static void clearCookies() {
        getCookieStore().removeAll();
    }

    /**
     * @注释 网络请求保存的cookies,形如"a=1;b=2",没有时为""
     */
    public static String getCookiesStr() {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : getCookieStore().getCookies()) {
            // A separator goes only between entries, so two cookies a=1 and b=2 give "a=1;b=2"
            // with no trailing ';'.
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(cookie.name()).append("=").append(cookie.value());
        }
        return sb.toString();
    }

    private static MemoryCookieStore getCookieStore() {
        // Assumes the client's jar is the CookieJarImpl that MyApplication set; any other jar
        // makes the cast throw ClassCastException.
        return ((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore();
    }
}
