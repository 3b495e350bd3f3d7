/*
 * Runs the second registration step. The account, password and email from the previous screen
 * arrive in the intent bundle. "Get code" starts a 60-second countdown and asks the server to
 * email a code. "Finish" submits the MD5 of the password with the typed code. Both callbacks
 * restore the buttons on failure. A successful registration cancels the countdown and unwinds the
 * activity stack back to LoginActivity.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.logic.LoginLogic;
import com.bravivia.bj.foodsafe.ui.activity.base.BaseActivity;
import com.bravivia.bj.foodsafe.utils.ActivityJump;
import com.bravivia.bj.foodsafe.utils.CountDownTimerUtil;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.Md5Utils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @页面功能 注册第二步:向注册邮箱发送验证码,输入验证码后完成注册并返回登录界面
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerificationActivity";
    ImageView dialogfragment_ivBack;
    TextView dialogfragment_title;
    TextView tv_Email_Verification;
    EditText edt_Ver_Verification;
    Button btn_GetVer_Verification;
    Button btn_Finished_Verification;
    CountDownTimerUtil countDownTimerUtil;
    /**
     * These come from the bundle; each stays null when the bundle is absent, and a null pwd makes
     * Md5Utils.MD5 throw when Finish is pressed.
     */
    String account, pwd, email;

    @Override
    public int setLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    public void initView() {
        dialogfragment_ivBack = (ImageView) findViewById(R.id.dialogfragment_ivBack);
        dialogfragment_title = (TextView) findViewById(R.id.dialogfragment_title);
        tv_Email_Verification = (TextView) findViewById(R.id.tv_email_verification);
        edt_Ver_Verification = (EditText) findViewById(R.id.edt_ver_verification);
        btn_GetVer_Verification = (Button) findViewById(R.id.btn_getVer_verification);
        btn_Finished_Verification = (Button) findViewById(R.id.btn_finished_verification);
        dialogfragment_title.setText("邮箱验证");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            account = bundle.getString("account");
            pwd = bundle.getString("pwd");
            email = bundle.getString("email");
            tv_Email_Verification.setText("验证码将发送到邮箱:" + email);
        } else {
            LogUtil.e(TAG, "VerificationActivity接收Bundle对象为空");
        }
    }

    @Override
    public void initEvent() {
        dialogfragment_ivBack.setOnClickListener(this);
        btn_GetVer_Verification.setOnClickListener(this);
        btn_Finished_Verification.setOnClickListener(this);
        edt_Ver_Verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so clearing the field disables Finish again.
                btn_Finished_Verification.setEnabled(!TextUtils.isEmpty(edt_Ver_Verification.getText()));
            }
        });
    }

    @Override
    public void initData() {
        // Finish starts disabled and is enabled only by the watcher once text is entered. This
        // relies on initView having bound the buttons first.
        btn_Finished_Verification.setEnabled(false);
        // Runs 60000 ms with a 1000 ms tick and drives the "get code" button's text and enabled
        // state.
        countDownTimerUtil = new CountDownTimerUtil(60000, 1000, btn_GetVer_Verification);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialogfragment_ivBack:
                finishActivity();
                break;
            case R.id.btn_getVer_verification:
                countDownTimerUtil.start();
                // Disables the button at once instead of waiting for the timer's first tick, so a
                // quick second tap cannot send another request.
                btn_GetVer_Verification.setEnabled(false);
                LoginLogic.Instance().requestVerification_Register(email, new VerificationStringCallback());
                break;
            case R.id.btn_finished_verification:
                // Disabled while the request is in flight to block duplicate submissions; both
                // callbacks enable it again.
                btn_Finished_Verification.setEnabled(false);
                LoginLogic.Instance().requestRegister(account, Md5Utils.MD5(pwd), email,
                        edt_Ver_Verification.getText().toString(), new registerCallback());
                break;
        }
    }

    public class VerificationStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e(TAG, "{onError}e=" + e.toString());
            ToastCustomUtil.showShortToast("网络异常请稍后再试");
            countDownTimerUtil.cancel();
            btn_GetVer_Verification.setText("获取验证码");
            btn_GetVer_Verification.setEnabled(true);
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(TAG, "onResponse：response=" + response);
            // 100 is the id that BaseLogic.post attaches, so responses from requests without it
            // are ignored.
            if (id == 100) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // resMsg is shown for both success and failure. Missing keys or a body that is
                    // not JSON fall into the catch.
                    ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                    // On success the countdown keeps running, and the user waits it out before
                    // asking again. On any other result the button resets at once.
                    if (!jsonObject.getString("result").equals("success")) {
                        countDownTimerUtil.cancel();
                        btn_GetVer_Verification.setText("获取验证码");
                        btn_GetVer_Verification.setEnabled(true);
                    }
                } catch (Exception e) {
                    ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                }
            }
        }
    }

    public class registerCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e(TAG, "{onError}e=" + e.toString());
            btn_Finished_Verification.setEnabled(true);
            ToastCustomUtil.showShortToast("网络异常请稍后再试");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.e(TAG, "onResponse：response=" + response);
            if (id == 100) {
                // Re-enabled before parsing, so a failed registration or a bad body still lets the
                // user retry.
                btn_Finished_Verification.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                    if (jsonObject.getString("result").equals("success")) {
                        countDownTimerUtil.cancel();
                        // Finishes every activity above LoginActivity on the shared stack; if
                        // LoginActivity is not on it, only this activity finishes.
                        ActivityJump.BackToAppointActivityAndFinishBetween(VerificationActivity.this, LoginActivity.class);
                    }
                } catch (Exception e) {
                    ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                }
            }
        }
    }
}
