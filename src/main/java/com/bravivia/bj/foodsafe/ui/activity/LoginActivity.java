/*
 * Runs an account-and-password login screen. It restores the credentials saved by the last
 * successful login and enables the password box and login button only as the fields fill. It then
 * sends the account with an MD5 of the password through LoginLogic. On success it saves cookies
 * and credentials, stores a UserBean off the UI thread, and calls a JavaScript function on the
 * shared X5 web view chosen by which page opened the login. The click handler, the requestLogin
 * callback and mHandler pass state through the fields account, pwd and dataParams, and through the
 * "loginView" entry in SPUtils.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;
import com.bravivia.bj.foodsafe.logic.BaseLogic;
import com.bravivia.bj.foodsafe.logic.LoginLogic;
import com.bravivia.bj.foodsafe.ui.activity.base.BaseActivity;
import com.bravivia.bj.foodsafe.utils.Globals;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.Md5Utils;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.bravivia.bj.foodsafe.utils.progress.ProgressWheelDialogUtil;
import com.bravivia.bj.foodsafe.views.X5WebView.X5WebViewJSInterface;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @Bind(R.id.dialogfragment_ivBack)
    ImageView dialogfragment_ivBack;
    @Bind(R.id.dialogfragment_title)
    TextView dialogfragment_title;

    @Bind(R.id.edt_account_login)
    EditText edt_Account_Login;
    @Bind(R.id.edt_pwd_login)
    EditText edt_Pwd_Login;

    @Bind(R.id.tv_quickapply_login)
    TextView tv_Quickapply_Login;
    @Bind(R.id.tv_forgetpwd_login)
    TextView tv_Forget_Login;

    @Bind(R.id.btn_dologin_login)
    Button btn_Dologin_Login;

    @Bind(R.id.checkbox_showpwd_login)
    CheckBox cbShowPwd;


    /**
     * Snapshots of the two inputs taken when the login button is clicked. The callback and the
     * handler read these, not the live EditTexts.
     */
    String account;
    String pwd;
    /**
     * Cleared when the user opens the register or forgotten-password screen.
     */
    boolean isRepeatFace = true;
    /**
     * Cached pool whose worker thread saves the UserBean after a successful login. A new pool is
     * created for each activity instance.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    TextWatcher mTextWatcher;
    TextWatcher mTextWatcher2;
    /**
     * Credentials from the last successful login, or the literal "null" when none is stored. They
     * decide whether typing clears the password and how the checkbox reacts to a failed login.
     */
    String saveAccount;
    String savePassword;
    /**
     * The account plus a fixed avatar path, built on success and sent to the web page, e.g.
     * "user1,images/userhead.png".
     */
    String dataParams;
    /**
     * Static, so all instances share it. Every matched login origin in mHandler sets it to 2 and
     * persists it under "isWeChat".
     */
    static int isWeChat;
    String loginView;
    /**
     * True when either saved credential is missing. A wrong-password reply then always brings the
     * show-password checkbox back.
     */
    boolean isFirstLogin = false;



    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // Both start disabled; the text watchers in initEvent enable them as the fields fill.
        edt_Pwd_Login.setEnabled(false);
        btn_Dologin_Login.setEnabled(false);
        // "null" is the default returned for a missing entry, so a missing account or a missing
        // password each counts as a first login.
        saveAccount = (String) SPUtils.get(this, "account", "null");
        savePassword = (String) SPUtils.get(this, "password", "null");
        if(saveAccount.equals("null") || savePassword.equals("null")){
            isFirstLogin = true;
            LogUtil.e(TAG,"{该用户第一次登录}");
        }else {
            // Prefilling both fields lets a returning user log in at once. The button is enabled
            // only if the restored password is non-empty.
            edt_Account_Login.setText(saveAccount);
            edt_Pwd_Login.setText(savePassword);
            if (!TextUtils.isEmpty(edt_Pwd_Login.getText())) {
                btn_Dologin_Login.setEnabled(true);
            } else {
                btn_Dologin_Login.setEnabled(false);
            }
        }
    }

    @Override
    public void initEvent() {
        // Account watcher. An empty account locks the password box. An account that differs from
        // the saved one wipes the password, so the saved password is not sent with a different
        // account. That setText("") fires mTextWatcher2, which disables the button, while this
        // watcher itself only ever enables it.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edt_Account_Login.getText())) {
                    edt_Pwd_Login.setEnabled(false);
                } else {
                    edt_Pwd_Login.setEnabled(true);
                    if(!saveAccount.equals(edt_Account_Login.getText().toString())){
                        edt_Pwd_Login.setText("");
                    }
                    if (!TextUtils.isEmpty(edt_Pwd_Login.getText())) {
                        btn_Dologin_Login.setEnabled(true);
                    }
                }

            }
        };


        // Password watcher: the login button is enabled exactly when the password box has text.
        mTextWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edt_Pwd_Login.getText())) {
                    btn_Dologin_Login.setEnabled(true);
                } else {
                    btn_Dologin_Login.setEnabled(false);
                }
            }
        };

        // Switching the transformation method shows or masks the password without changing its
        // text.
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //如果选中，显示密码
                    edt_Pwd_Login.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //否则隐藏密码
                    edt_Pwd_Login.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        edt_Account_Login.addTextChangedListener(mTextWatcher);
        edt_Pwd_Login.addTextChangedListener(mTextWatcher2);

    }

    @Override
    public void initView() {
        dialogfragment_title.setText("登录");
        // getExtras() returns null when the intent has no extras, and the catch covers that. In
        // that case loginView stays null and the saved "loginView" keeps its previous value for
        // mHandler to read.
        try{
            loginView =  getIntent().getExtras().getString("loginView");
            SPUtils.put(this, "loginView", loginView);
        }catch (Exception ex){
            LogUtil.e(TAG, "不是从我的或收藏界面跳入,loginView为空");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        btn_Dologin_Login.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking uses the fixed page name "BaseActivity", and onPageEnd here pairs
        // with onPageStart in onResume.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.dialogfragment_ivBack, R.id.btn_dologin_login, R.id.tv_quickapply_login, R.id.tv_forgetpwd_login})
    public void onViewClicked(View view) {
        // One handler serves all four clickable views, chosen by view id.
        switch (view.getId()) {
            case R.id.dialogfragment_ivBack:
                finishActivity();
                break;
            case R.id.btn_dologin_login:
                // The button is disabled first, so further taps cannot send another request while
                // one is in flight. The length-error branch and the callback's failure paths
                // re-enable it.
                btn_Dologin_Login.setEnabled(false);
                account = edt_Account_Login.getText().toString();
                pwd = edt_Pwd_Login.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                    // Length is checked on the plain text and must be 6 to 16 characters
                    // inclusive, so 5 is rejected and 16 accepted. Only the MD5 digest is passed
                    // to requestLogin; the plain pwd is kept so it can be saved on success.
                    if (pwd.length() >= 6 && pwd.length() <= 16) {
                        String md5Pwd = Md5Utils.MD5(pwd);
                        // Hidden while the request runs; onResponse decides whether it comes back
                        // after a wrong password.
                        cbShowPwd.setVisibility(View.INVISIBLE);
                        LoginLogic.Instance().requestLogin(account, md5Pwd, new requestLogin());
                    } else {
                        ToastCustomUtil.showShortToast("账号或密码长度错误");
                        btn_Dologin_Login.setEnabled(true);
                    }
                } else {
                    ToastCustomUtil.showShortToast("账号或密码不能为空");
                }
                break;
            case R.id.tv_quickapply_login:
                addActivityToManager(this, RegisterActivity.class);
                isRepeatFace = false;
                break;
            case R.id.tv_forgetpwd_login:
                addActivityToManager(this, ForgetPwdActivity.class);
                isRepeatFace = false;
                break;
        }
    }


    /**
     * Callback for the login request. OkHttpUtils calls onBefore, then onResponse or onError, then
     * onAfter.
     */
    public class requestLogin extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Old cookies are cleared and the stored "cookkey" is reset to ";" before sending.
            // This way getCookiesStr after success returns only cookies from this login.
            // syncCookie is then called with the server url.
            BaseLogic.clearCookies();
            SPUtils.put(LoginActivity.this, "cookkey", ";");
            Globals.syncCookie(LoginActivity.this, getResources().getString(R.string.server_url));
            // The progress dialog needs a live window, so it is skipped while the activity is
            // finishing. onAfter makes the same check before dismissing it.
            if (isFinishing()) {
                LogUtil.e(TAG, "{当前activity已经被finish，无法弹窗}");
            } else {
                ProgressWheelDialogUtil.getInstance().showProgressDialog(LoginActivity.this, "正在加载请稍等...").show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing()) {
                LogUtil.e(TAG, "{当前activity已经被finish，无法弹窗}");
            } else {
                ProgressWheelDialogUtil.getInstance().dismissProgressDialog();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure only logs and re-enables the button; no toast is shown.
            LogUtil.e(TAG,"{onError}e="+e.toString());
            btn_Dologin_Login.setEnabled(true);
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(TAG, "onResponse：" + "response=" + response);
            // Only responses with request id 100 are handled; any other id is ignored.
            if (id == 100) {
                try {
                    if (response != null && !"".equals(response)) {
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(response);
                        // The reply is JSON with a "result" field. Any value other than "success"
                        // counts as failure and its "resMsg" is shown. getString throws if a key
                        // is missing, which lands in the catch below.
                        String result = jsonObject.getString("result");
                        if (result.equals("success")) {
                            dataParams = account+",images/userhead.png";
                            // Cookies are read right after success, so they belong to this
                            // session. They are saved with the account and the plain password, and
                            // initData restores those two on the next launch.
                            String cookiesStr = BaseLogic.getCookiesStr();
                            LogUtil.e(TAG, "{普通登录成功获取的cookies:}" + cookiesStr);
                            //将cookies保存起来
                            SPUtils.put(LoginActivity.this, "cookkey", cookiesStr);
                            //将用户名密码保存
                            SPUtils.put(LoginActivity.this, "account", account);
                            SPUtils.put(LoginActivity.this, "password", pwd);

                            // The outer thread only builds the bean and hands the save to
                            // cachedThreadPool. When the save succeeds, the pool thread records
                            // the Umeng sign-in and posts LOGIN_SUCCESS. mHandler then does the
                            // web-view work and closes the screen on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final UserBean user = new UserBean();
                                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                                        user.setAccount(account);
                                        user.setType("ordinary");

                                        cachedThreadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If the save fails, only a log line results. No
                                                // message is posted, so the screen stays open.
                                                if (user.save()) {
                                                    LogUtil.e(TAG, "普通用户插入信息成功");
                                                    MobclickAgent.onProfileSignIn(account);
                                                    mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                                                } else {
                                                    LogUtil.e(TAG, "普通用户插入信息失败");
                                                }
                                            }
                                        });
                                    }
                                }

                            }).start();
                            // Re-enabled at once, before the background save has finished.
                            btn_Dologin_Login.setEnabled(true);
                        } else {
                            btn_Dologin_Login.setEnabled(true);
                            String resMsg = jsonObject.getString("resMsg");
                            // On a wrong-credentials message, first-time users always get the
                            // checkbox back. Otherwise it stays hidden only when the typed account
                            // matches the saved one but the password differs. E.g. saved
                            // user1/123456: typing user1/654321 keeps it hidden, while typing
                            // user2 with any password shows it.
                            if(resMsg.contains("用户名或密码错误")){
                                if(isFirstLogin){
                                    cbShowPwd.setVisibility(View.VISIBLE);
                                }else {
                                    //密码错误
                                    if(saveAccount.equals(account) && !savePassword.equals(pwd)){
                                        cbShowPwd.setVisibility(View.INVISIBLE);
                                    }else {
                                        cbShowPwd.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            ToastCustomUtil.showShortToast(resMsg);
                        }

                    } else {
                        ToastCustomUtil.showShortToast("网络请求获取数据为空");
                        btn_Dologin_Login.setEnabled(true);
                    }
                } catch (Exception e) {
                    btn_Dologin_Login.setEnabled(true);
                    ToastCustomUtil.showShortToast(e.getClass() + e.getMessage());
                }
            }
        }
    }

    /**
     * Message code posted by the save worker and matched in handleMessage.
     */
    static final int LOGIN_SUCCESS = 0x111;

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may touch views and the web view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOGIN_SUCCESS) {
                LogUtil.e(TAG, "普通账户登录传递给js的数据是:"+dataParams);
                // loginView is re-read from SPUtils, not taken from the field. When nothing was
                // saved the default "111" is used, which matches no branch below.
                loginView = (String) SPUtils.get(LoginActivity.this, "loginView", "111");
                // If no X5 web view exists, no JavaScript is sent and the activity stays open.
                if (X5WebViewJSInterface.getX5Webview() != null) {
                    // Each known origin gets its own JavaScript call, then isWeChat is set to 2
                    // and persisted, and the activity finishes. An unknown origin only logs and
                    // leaves this screen open.
                    if (loginView.equals("wo")) {
                        LogUtil.e(TAG, "普通账户登录从我的界面进入");
                        // Saved coordinates default to "40" and "120". E.g.
                        // "user1,images/userhead.png" with 30 and 110 becomes
                        // "user1,images/userhead.png,zhanghu,30,110", which is passed to
                        // showInfoFromJava.
                        String latitude = (String) SPUtils.get(LoginActivity.this, "latitude", "40");
                        String longitude = (String) SPUtils.get(LoginActivity.this, "longitude", "120");
                        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                            String params = dataParams + ","+"zhanghu"+","+latitude+","+longitude;
                            X5WebViewJSInterface.getX5Webview().loadUrl("javascript:showInfoFromJava('" + params + "')");
                        }else{
                            LogUtil.e(TAG, "SPutil中的经纬度为空");
                        }
                        isWeChat = 2;
                        SPUtils.put(LoginActivity.this,"isWeChat",isWeChat);
                        finishActivity();
                    } else if(loginView.equals("shoucang")){
                        LogUtil.e(TAG, "普通账户登录从收藏界面进入");
                        X5WebViewJSInterface.getX5Webview().loadWebUrl("javascript:collectionLoadSuccess('success')");
                        isWeChat = 2;
                        SPUtils.put(LoginActivity.this,"isWeChat",isWeChat);
                        finishActivity();
                    } else if(loginView.equals("pingjia")){
                        LogUtil.e(TAG, "普通账户登录从评价界面进入");
                        X5WebViewJSInterface.getX5Webview().loadWebUrl("javascript:evaluateLoadSuccess('success')");
                        isWeChat = 2;
                        SPUtils.put(LoginActivity.this,"isWeChat",isWeChat);
                        finishActivity();
                    } else if(loginView.equals("takeAdvice")){
                        LogUtil.e(TAG, "微信账户登录从征求意见界面进入");
                        X5WebViewJSInterface.getX5Webview().loadUrl("javascript:adviceAndroid('success')");
                        isWeChat = 2;
                        SPUtils.put(LoginActivity.this,"isWeChat",isWeChat);
                        finishActivity();
                    } else {
                        LogUtil.e(TAG, "loginView没有匹配项");
                    }
                    // Cookie sync runs whenever the web view exists, whether or not a branch
                    // matched.
                    Globals.syncCookie(LoginActivity.this, getResources().getString(R.string.server_url));
                } else {
                    LogUtil.e(TAG, "X5WebViewJSInterface.getX5Webview() == NULL");
                }

            }
        }
    };
}
