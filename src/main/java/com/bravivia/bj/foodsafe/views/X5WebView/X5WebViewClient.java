/*
 * Connects an X5 web view to the app's stored login and scroll state by listening to its page
 * lifecycle and calling JavaScript functions on known pages. Each page start shows a placeholder
 * view over the page and each page finish removes it. When certain server pages finish, values are
 * read from SPUtils and sent to the page through "javascript:" URLs, and most are reset to "0"
 * after sending. Scroll positions that the page writes into cookies are copied back into SPUtils.
 * The context and web view are static, so the static sendUserMessage and every instance use
 * whichever pair was passed to the most recent constructor.
 */
package com.bravivia.bj.foodsafe.views.X5WebView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;
import com.bravivia.bj.foodsafe.bean.WechatUserBean;
import com.bravivia.bj.foodsafe.logic.BaseLogic;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.litepal.crud.DataSupport;

/**
 * 说明 : X5WebView的工具类,主要对网页进行监听
 */

public class X5WebViewClient extends WebViewClient {

    private static final String TAG = "X5WebViewClient";

    /**
     * Created lazily by showProgressDialog on first use and reused after that; stays null until
     * then, which dismissProgressDialog checks for.
     */
    X5WebViewProgressDialog progressDialog;


    /**
     * Must be an Activity for sendUserMessage, which casts it to post work to the UI thread; it is
     * also used for resources, SPUtils and starting dial intents.
     */
    private static Context context;
    private static X5WebView x5WebView;
    /**
     * One-shot flag: set through setNeedClearHistory and cleared again on the next history update
     * after the history has been wiped.
     */
    private boolean needClearHistory = false;
    /**
     * Set when the seller page finishes and consumed on the next finish of the "mine" page, where
     * it causes the full user info to be sent instead of only woTop.
     */
    private static boolean isJoinSeller;

    /**
     * Overwrites the shared static context and web view, so creating a second client redirects all
     * static calls to the new pair.
     */
    public X5WebViewClient(Context context, X5WebView x5WebView) {
        X5WebViewClient.context = context;
        X5WebViewClient.x5WebView = x5WebView;
    }

    /**
     * 将文本转义为可放入js单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ",.-_/:".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 方法说明：向H5界面传递用户信息
     */
    public static void sendUserMessage() {
        // Login mode read from SPUtils, default 0: 1 is WeChat, 2 is account login, and anything
        // else (including the default) falls to the guest branch.
        int isWeChat = (int) SPUtils.get(X5WebViewClient.context, "isWeChat", 0);
        LogUtil.d(TAG, "{SP存储的登录方式}" + isWeChat);
        if (isWeChat == 1) {//微信登录
            WechatUserBean bean = DataSupport.findLast(WechatUserBean.class);
            String nikeName = bean.getName();
            String headUrl = bean.getIconurl();
            //微信登录提交信息
            if (!TextUtils.isEmpty(BaseLogic.getCookiesStr())) {
                // Defaults "40" and "120" are used when no location is stored; the empty check
                // below only catches values that were stored as empty.
                String latitude = (String) SPUtils.get(context, "latitude", "40");
                String longitude = (String) SPUtils.get(context, "longitude", "120");
                String woTop = (String) SPUtils.get(context, "woTop", "0");
                LogUtil.e(TAG, "{存储的woTop==}" + woTop);
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    final String params = nikeName + "," + headUrl + ",weixin,"
                            + latitude + "," + longitude + "," + woTop;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            x5WebView.loadUrl("javascript:showInfoFromJava('" + escapeJs(params) + "')");
                            SPUtils.put(context, "woTop", "0");
                        }
                    });
                } else {
                    LogUtil.e(TAG, "SPutil中的经纬度为空");
                }
            } else {
                LogUtil.e(TAG, "{微信登录cookies以为空,不用传用户信息给js}");
            }
        } else if (isWeChat == 2) {//账号登录
            final UserBean lastUserBean = DataSupport.findLast(UserBean.class);
            //账号登录登录提交信息
            if (!TextUtils.isEmpty(BaseLogic.getCookiesStr())) {
                String latitude = (String) SPUtils.get(context, "latitude", "40");
                String longitude = (String) SPUtils.get(context, "longitude", "120");
                String woTop = (String) SPUtils.get(context, "woTop", "0");
                LogUtil.e(TAG, "{存储的woTop==}" + woTop);
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    // Final copies let the anonymous Runnable capture the values; the params
                    // string is built inside run, on the UI thread.
                    final String finalLatitude = latitude;
                    final String finalLongitude = longitude;
                    final String finalWoTop = woTop;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same six-field layout as the WeChat case, with the account as the
                            // name, a fixed relative head image and "zhanghu" as the third field.
                            String params = lastUserBean.getAccount() + ","
                                    + "images/userhead.png" + "," + "zhanghu" + "," + finalLatitude
                                    + "," + finalLongitude + "," + finalWoTop;
                            x5WebView.loadUrl("javascript:showInfoFromJava('" + escapeJs(params) + "')");
                            SPUtils.put(context, "woTop", "0");
                        }
                    });
                } else {
                    LogUtil.e(TAG, "SPutil中的经纬度为空");
                }
            } else {
                LogUtil.e(TAG, "{普通登录cookies以为空,不用传用户信息给js}");
            }
        } else {//暂时主要用于游客登录时
            // Guest branch does not check cookies, so the page always gets a call when a location
            // is available.
            String latitude = (String) SPUtils.get(context, "latitude", "40");
            String longitude = (String) SPUtils.get(context, "longitude", "120");
            String woTop = (String) SPUtils.get(context, "woTop", "0");
            LogUtil.e(TAG, "{存储的woTop==}" + woTop);
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // The name and type fields are empty, so the string starts with a comma. Example:
                // ",images/userhead.png,,40,120,0".
                final String account = ",images/userhead.png" + "," + "" + "," + latitude
                        + "," + longitude + "," + woTop;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        x5WebView.loadUrl("javascript:showInfoFromJava('" + escapeJs(account) + "')");
                        SPUtils.put(context, "woTop", "0");
                        LogUtil.e(TAG, "{该用户为首次登录}");
                    }
                });
            }
        }
    }

    /**
     * 关闭加载提示
     */
    public void dismissProgressDialog() {
        // Errors from dismissing are caught and printed so a failed dismiss cannot crash the page
        // callback.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();//如果加载dialog显示了，那么隐藏
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing after super, when the new entry is recorded, removes the earlier pages so back
        // navigation starts from the page just loaded.
        if (needClearHistory) {
            view.clearHistory();
            needClearHistory = false;
        }
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the size the page asked for; for an estimate of 5 MB the quota becomes 10
        // MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onPageFinished(WebView webView, String curUrl) {
        super.onPageFinished(webView, curUrl);
        LogUtil.e(TAG, "{onPageFinished}url=" + curUrl);
        // Removes every placeholder that onPageStarted inserted at index 1, so a redirect's
        // extra starts leave none behind; if the parent has only one child, nothing is removed.
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        while (viewGroup.getChildCount() > 1) {
            viewGroup.removeViewAt(1);
        }
        //个人中心
        if (curUrl.equals(context.getResources().getString(R.string.server_url) +
                context.getResources().getString(R.string.mine_url))) {
            //申请加盟成功重定向后执行向H5传递信息的方法
            if (isJoinSeller) {
                sendUserMessage();
                //重置变量
                isJoinSeller = false;
            } else {
                //向H5传woTop
                String woTop = (String) SPUtils.get(X5WebViewClient.context, "woTop", "0");
                LogUtil.e(TAG, "{存储的woTop==}" + woTop);
                // Sends woTop to woCookie, then stores isLandScape "no" and resets woTop to "0",
                // so a later visit starts from the default unless the page writes a new woTop
                // cookie.
                if (!TextUtils.isEmpty(woTop)) {
                    x5WebView.loadUrl("javascript:woCookie('" + escapeJs(woTop) + "')");
                    SPUtils.put(X5WebViewClient.context, "isLandScape", "no");
                    SPUtils.put(X5WebViewClient.context, "woTop", "0");
                    LogUtil.e(TAG, "{传给H5的woTop为==}" + woTop);
                } else {
                    LogUtil.e(TAG, "{传给H5的woTop为空}");
                }
            }
        }
        //食品企业搜索界面
        if (curUrl.contains(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.search))) {
            //传下一个页面的serchTop,实现滚动条的记忆
            String searchTop = (String) SPUtils.get(X5WebViewClient.context, "serchTop", "0");
            LogUtil.e(TAG, "{传给H5的searchTop}" + searchTop);
            x5WebView.loadUrl("javascript:androidSerch('" + escapeJs(searchTop) + "')");
            SPUtils.put(X5WebViewClient.context, "serchTop", "0");
        }
        //我的安装
        if (curUrl.equals(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.wo_install))) {
            int isWeChat = (int) SPUtils.get(X5WebViewClient.context, "isWeChat", 0);
            //传本地登录方式到js
            x5WebView.loadUrl("javascript:sendLogoinWay('" + isWeChat + "')");
        }
        //我的相关企业界面
        if (curUrl.contains(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.wo_business_con))) {
            String cookie = CookieManager.getInstance().getCookie(curUrl);
            if (!TextUtils.isEmpty(cookie)) {
                // Cookies come as "name=value" pairs split by ";". Names keep their leading space
                // and are matched with contains. Example: "a=1; woTop=350" gives topName " woTop"
                // and stores "350". The value is everything after the first "=".
                String[] buffer = cookie.split(";");
                for (int i = 0; i < buffer.length; i++) {
                    String data = buffer[i];
                    int leftDot = data.indexOf("=");
                    //跳过不含"="的cookie片段
                    if (leftDot < 0) {
                        continue;
                    }
                    String topName = data.substring(0, leftDot);
                    //woTop,用于记忆"我的"界面的滚动条位置
                    if (topName.contains("woTop")) {
                        String top = data.substring(leftDot + 1);
                        SPUtils.put(X5WebViewClient.context, "woTop", top);
                        LogUtil.e(TAG, "{H5传的woTop}" + top);
                    }
                    //sellerTop,用于记忆"申请加盟"界面的滚动条位置
                    if (topName.contains("sellerTop")) {
                        String sellerTop = data.substring(leftDot + 1);
                        SPUtils.put(X5WebViewClient.context, "sellerTop", sellerTop);
                        LogUtil.e(TAG, "{H5传的sellerTop}" + sellerTop);
                    }

                }
            }
        }
        //申请加盟界面
        if (curUrl.contains(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.wo_seller))) {
            //用于记录是否正在申请加盟
            isJoinSeller = true;
            //向H5传门店条件页面的sellerTop
            String sellerTop = (String) SPUtils.get(X5WebViewClient.context, "sellerTop", "0");
            // Sends sellerTop to sellerCookie, then resets it to "0" and stores isLandScape "no".
            if (!TextUtils.isEmpty(sellerTop)) {
                x5WebView.loadUrl("javascript:sellerCookie('" + escapeJs(sellerTop) + "')");
                SPUtils.put(X5WebViewClient.context, "sellerTop", "0");
                SPUtils.put(X5WebViewClient.context, "isLandScape", "no");
                LogUtil.e(TAG, "{传给H5的sellerTop为}" + sellerTop);
            } else {
                LogUtil.e(TAG, "{获取的sellerTop为空}");
            }
        }
        //门店条件界面
        if (curUrl.contains(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.business_con))) {
            String cookie = CookieManager.getInstance().getCookie(curUrl);
            if (!TextUtils.isEmpty(cookie)) {
                String[] buffer = cookie.split(";");
                for (int i = 0; i < buffer.length; i++) {
                    String data = buffer[i];
                    // Same cookie parsing as above, but this page writes scrollTop (read later by
                    // the proNear page) and serchTop (read by the search page).
                    int d = data.indexOf("=");
                    //跳过不含"="的cookie片段
                    if (d < 0) {
                        continue;
                    }
                    String topName = data.substring(0, d);
                    //取得传递回来的scrollTop,用于记住滚动条的位置
                    if (topName.contains("scrollTop")) {
                        String top = data.substring(d + 1);
                        SPUtils.put(X5WebViewClient.context, "scrollTop", top);
                        LogUtil.e(TAG, "{H5传的scrollTop}" + top);
                    }
                    //取得传递回来的serchTop,用于记住滚动条的位置
                    if (topName.contains("serchTop")) {
                        String top = data.substring(d + 1);
                        SPUtils.put(X5WebViewClient.context, "serchTop", top);
                        LogUtil.e(TAG, "{H5传的serchTop}" + top);
                    }
                }
            }
        }
        //周边联系点界面
        if (curUrl.contains(X5WebViewClient.context.getString(R.string.server_url) +
                X5WebViewClient.context.getString(R.string.proNear))) {
            String top = (String) SPUtils.get(X5WebViewClient.context, "scrollTop", "0");
            if (!TextUtils.isEmpty(top)) {
                // Unlike the other blocks, scrollTop is not reset here, so the stored value is
                // sent again on each later finish of this page until a cookie overwrites it.
                x5WebView.loadUrl("javascript:androidCookie('" + escapeJs(top) + "')");
                SPUtils.put(X5WebViewClient.context, "isLandScape", "no");
                LogUtil.e(TAG, "{传给H5的scrollTop为}" + top);
            } else {
                LogUtil.e(TAG, "{获取的scrollTop为空}");
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String curUrl, Bitmap favicon) {
        super.onPageStarted(webView, curUrl, favicon);
        LogUtil.e(TAG, "{onPageStarted}url=" + curUrl);
        // Inserts the placeholder at index 1, above the web view, filling the parent;
        // onPageFinished removes all placeholders by the same index.
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        viewGroup.addView(LayoutInflater.from(context).inflate(R.layout.layout_placeholder, null),
                1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //个人中心
        if (curUrl.equals(context.getResources().getString(R.string.server_url) +
                context.getResources().getString(R.string.mine_url))) {
            // Defaults here differ from the "40" and "120" used in sendUserMessage, so the two
            // calls can report different positions when nothing is stored.
            String latitude = (String) SPUtils.get(context, "latitude", "39.888677");
            String longitude = (String) SPUtils.get(context, "longitude", "116.358929");
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                String latilongi = latitude + "," + longitude;
                //js获取经纬度
                x5WebView.loadUrl("javascript:woLatiAndLongi('" + escapeJs(latilongi) + "')");

            } else {
                LogUtil.e(TAG, "SPutil中的经纬度为空");
            }
        }

    }

    //重新定义方法，不采用腾讯X5默认的方法
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // "tel:" links open an ACTION_VIEW intent through the context, which hands the number to a
        // dialer app, and return true so the web view does not load the link itself.
        if (s.startsWith("tel:")) {//拨打电话
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(s));
            context.startActivity(intent);
            return true;
        } else {
            // Other URLs are loaded into the same web view explicitly, and the method then returns
            // true so the web view does not load them a second time.
            webView.loadUrl(s);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.e(TAG, "{onReceivedError}failingUrl=" + failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // On API 21 and above the request's URL is logged; on older versions the request's
        // toString is logged instead.
        LogUtil.e(TAG, "{onReceivedHttpError}url=" + (Build.VERSION.SDK_INT >= 21
                ? webResourceRequest.getUrl().toString() : webResourceRequest.toString()));
    }


    /**
     * 显示加载提示
     */
    public void showProgressDialog() {
        try {
            // Creates the dialog once with the shared context and shows the same instance on later
            // calls; errors are caught and printed.
            if (progressDialog == null) {
                progressDialog = new X5WebViewProgressDialog(context);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置是否清楚web页面回退记录
     */
    public void setNeedClearHistory(boolean isNeed) {
        LogUtil.i(TAG, "{needClearHistory == }" + isNeed);
        // Takes effect on the next doUpdateVisitedHistory callback, which clears the history once
        // and resets the flag.
        needClearHistory = isNeed;
    }
}
