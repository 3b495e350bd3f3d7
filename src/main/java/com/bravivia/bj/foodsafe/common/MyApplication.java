/*
 * Sets up the process-wide state that other classes read. onCreate stores the application context
 * for static access and initialises LitePal. It also installs the shared OkHttpUtils client, whose
 * CookieJarImpl is cast back and read by BaseLogic.
 */
package com.bravivia.bj.foodsafe.common;

import android.app.Application;
import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.MemoryCookieStore;

import org.litepal.LitePal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局Application:初始化数据库与网络请求
 */
public class MyApplication extends Application {

    /**
     * Is null until onCreate runs, so getAppContext callers such as ToastCustomUtil and
     * BaseLogic.post depend on the application having been created.
     */
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //数据库
        LitePal.initialize(this);
        //网络请求,cookie由CookieJarImpl保存
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
