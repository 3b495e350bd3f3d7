/*
 * Drives a password-recovery screen: the user enters an email address, asks the server for a
 * verification code, types the code and, once the server accepts it, moves on to ResetPwdActivity.
 * The two text watchers and the click handler decide which controls are enabled, and they start or
 * cancel the shared countdown timer. Server replies come back through the two inner StringCallback
 * classes, which read a JSON result field and either show its resMsg or reset the controls. The
 * email and msgCode fields carry the values captured at the Next click into the reset screen.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.logic.LoginLogic;
import com.bravivia.bj.foodsafe.ui.activity.base.BaseActivity;
import com.bravivia.bj.foodsafe.utils.CountDownTimerUtil;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private static final String TAG = "ForgetPwdActivity";
    @Bind(R.id.dialogfragment_ivBack)
    ImageView dialogfragment_ivBack;
    @Bind(R.id.dialogfragment_title)
    TextView dialogfragment_title;
    @Bind(R.id.edt_phone_forgetpwd)
    EditText edt_Phone_Forgetpwd;
    @Bind(R.id.ed_ver_forgetpwd)
    EditText edt_Ver_Forgetpwd;
    @Bind(R.id.btn_getVer_forgetpwd)
    Button btn_GetVer_Forgetpwd;
    @Bind(R.id.tv_next_forgetpwd)
    TextView tv_Next_Forget;
    /**
     * Shared by the watchers, the click handler, the request callback and onDestroy, so it must be
     * created in initData before any of them runs.
     */
    CountDownTimerUtil countDownTimerUtil;
    TextWatcher mTextWatcher;
    TextWatcher mTextWatcher2;
    /**
     * Set only when Next is clicked and read later by isSureVerfication on success. The reset
     * screen therefore gets the text as it was at the click, not any later edit.
     */
    String email;
    String msgCode;
    @Override
    public void initData() {
        // Every step starts locked. The get-code button and code field open only after an email is
        // typed (see mTextWatcher), and Next opens only after a code is typed.
        tv_Next_Forget.setEnabled(false);
        btn_GetVer_Forgetpwd.setEnabled(false);
        edt_Ver_Forgetpwd.setEnabled(false);
        // The timer is built with 60000, 1000 and the get-code button it updates. start is called
        // on a valid get-code click, and cancel wherever the flow is reset.
        countDownTimerUtil = new CountDownTimerUtil(60000,1000,btn_GetVer_Forgetpwd);
    }

    @Override
    public void initEvent() {
        //为编辑框添加监听器
        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves text in the field aborts a running countdown and re-arms
                // the get-code button, so changing the address during the wait allows a new
                // request at once. Clearing the field only disables the button and leaves the code
                // field as it was.
                if (TextUtils.isEmpty(edt_Phone_Forgetpwd.getText())) {
                    btn_GetVer_Forgetpwd.setEnabled(false);
                } else {
                    countDownTimerUtil.cancel();
                    btn_GetVer_Forgetpwd.setText("获取验证码");
                    btn_GetVer_Forgetpwd.setEnabled(true);
                    edt_Ver_Forgetpwd.setEnabled(true);
                }
            }
        };
        //为编辑框添加监听器
        mTextWatcher2 = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证码不为空，进行下方输入
                if (TextUtils.isEmpty(edt_Ver_Forgetpwd.getText())) {
                    tv_Next_Forget.setEnabled(false);
                } else {
                    tv_Next_Forget.setEnabled(true);
                    tv_Next_Forget.setFocusable(true);
                    // Typing any code stops the countdown without restoring the button label; the
                    // email watcher or the request callbacks do that.
                    countDownTimerUtil.cancel();

                }
            }
        };
        edt_Phone_Forgetpwd.addTextChangedListener(mTextWatcher);
        edt_Ver_Forgetpwd.addTextChangedListener(mTextWatcher2);
    }

    @Override
    public void initView() {
        dialogfragment_title.setText("找回密码");
    }

    /**
     * 邮箱验证标准
     * @param email
     * @return boolean
     */
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email))
            return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page to the analytics SDK under the name BaseActivity, paired with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the activity is torn down.
        countDownTimerUtil.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.dialogfragment_ivBack, R.id.btn_getVer_forgetpwd, R.id.tv_next_forgetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogfragment_ivBack:
                finishActivity();
                break;
            case R.id.btn_getVer_forgetpwd:
                // Emptiness is checked before format, so an empty field gets the enter-email toast
                // rather than the format one. A valid address starts the timer and disables the
                // button before the request, which blocks a second request until a callback or the
                // email watcher re-enables it.
                if (!TextUtils.isEmpty(edt_Phone_Forgetpwd.getText())) {
                    if(isEmail(edt_Phone_Forgetpwd.getText().toString())){
                        countDownTimerUtil.start();
                        btn_GetVer_Forgetpwd.setEnabled(false);
                        LoginLogic.Instance().requestVerification_ForgetPwd(edt_Phone_Forgetpwd.getText().toString(), new VerificationStringCallback());
                    }else {
                        ToastCustomUtil.showShortToast("邮箱格式不正确");
                    }
                }else {
                    ToastCustomUtil.showShortToast("请输入邮箱");
                }

                break;
            case R.id.tv_next_forgetpwd:
                email = edt_Phone_Forgetpwd.getText().toString();
                msgCode = edt_Ver_Forgetpwd.getText().toString();
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(msgCode)){
                    // Only the code is sent to the server for checking; the email is kept for the
                    // reset screen.
                    LoginLogic.Instance().requstIsSureVerfication(msgCode, new isSureVerfication());
                }else{
                    ToastCustomUtil.showShortToast("请输入完整信息");
                }
                break;
        }
    }

    public class VerificationStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e(TAG, "{onError}e=" + e.toString());
            ToastCustomUtil.showShortToast("网络异常请稍后再试");
            countDownTimerUtil.cancel();
            btn_GetVer_Forgetpwd.setText("获取验证码");
            btn_GetVer_Forgetpwd.setEnabled(true);
        }
        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：response=" + response);
            // Replies with any id other than 100 are ignored and leave the button disabled.
            if (id == 100) {
                try {
                    String result;
                    if (response != null && !"".equals(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.getString("result");
                        // On success the countdown keeps running and the button stays disabled.
                        // Result "false" undoes the click fully, while any other result only
                        // re-enables the button.
                        if (result.equals("success")) {
                            ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                        } else if (result.equals("false")) {
                            ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                            countDownTimerUtil.cancel();
                            btn_GetVer_Forgetpwd.setText("获取验证码");
                            btn_GetVer_Forgetpwd.setEnabled(true);
                            edt_Ver_Forgetpwd.setEnabled(true);
                        } else {
                            ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                            btn_GetVer_Forgetpwd.setEnabled(true);
                        }
                    } else {
                        ToastCustomUtil.showShortToast("获取数据失败");
                        btn_GetVer_Forgetpwd.setEnabled(true);

                    }
                } catch (Exception e) {
                    // A missing result or resMsg key or malformed JSON lands here; the exception
                    // message is shown and the button is left as it was.
                    ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                }
            }
        }
    }

    public class isSureVerfication extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e(TAG, "{onError}e=" + e.toString());
            ToastCustomUtil.showShortToast("网络异常请稍后再试");
        }
        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(TAG, "onResponse：response=" + response);
            // As in the code request, replies with an id other than 100 are dropped silently.
            if (id == 100) {
                try {
                    String result;
                    if (response != null && !"".equals(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.getString("result");
                        if (result.equals("success")) {
                            // Passes the email and code captured at the Next click under the keys
                            // email and msgCode. Any other result shows the server's resMsg and
                            // keeps the user on this screen.
                            Bundle bundle=new Bundle();
                            bundle.putString("email", email);
                            bundle.putString("msgCode", msgCode);
                            startActivityBundle(ForgetPwdActivity.this, ResetPwdActivity.class, bundle);
                        } else {
                            ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                        }
                    } else {
                        ToastCustomUtil.showShortToast("获取数据为空");
                    }
                } catch (Exception e) {
                    ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                }
            }
        }
    }
}
