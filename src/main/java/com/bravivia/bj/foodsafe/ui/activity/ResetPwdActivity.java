/*
 * Lets a user set a new password, using the email and msgCode passed as Intent extras, with one
 * field for the password and one for its confirmation. The finish button starts disabled, and a
 * TextWatcher on the confirmation field turns it on. On tap it checks the two entries and hands an
 * MD5 of the password to LoginLogic. The reply arrives in the inner resetPwd callback. On success
 * it stores the password and returns to LoginActivity; otherwise it shows a toast and re-enables
 * the button. Two eye icons switch each field between masked and plain text.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.bravivia.bj.foodsafe.utils.ActivityJump;
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.Md5Utils;
import com.bravivia.bj.foodsafe.utils.SPUtils;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {
    @Bind(R.id.dialogfragment_ivBack)
    ImageView dialogfragment_ivBack;
    @Bind(R.id.dialogfragment_title)
    TextView dialogfragment_title;
    @Bind(R.id.edt_resetpwd_resetpwd)
    EditText edt_Resetpwd_Resetpwd;
    @Bind(R.id.img_hiddenpwdone_resetpwd)
    ImageView img_Hiddenpwdone_Resetpwd;
    @Bind(R.id.edt_surepwd_resetpwd)
    EditText edt_Surepwd_Resetpwd;
    @Bind(R.id.img_hiddenpwdtwo_resetpwd)
    ImageView img_Hiddenpwdtwo_Resetpwd;
    @Bind(R.id.btn_finished_resetpwd)
    Button btn_Finished_Resetpwd;
    private final static String TAG = "ResetPwdActivity";
    /**
     * Holds the text from the last accepted submit; the network callback reads it later to save
     * it.
     */
    String resetPwd;
    String msgCode;
    /**
     * Both flags start false, so the first tap on either icon switches its field to plain text.
     */
    boolean isShowPwd;
    boolean isShowPwdAgain;
    String eamil;
    /**
     * initData registers whatever this holds at that moment, so the watcher only takes effect if
     * initEvent has already assigned it.
     */
    TextWatcher mTextWatcher;

    @Override
    public int setLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    public void initData() {
        // The button stays disabled until the watcher sees text in the confirmation field.
        btn_Finished_Resetpwd.setEnabled(false);
        edt_Surepwd_Resetpwd.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initEvent() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only the confirmation field is watched. If it is empty, the button is disabled. If
            // it has text but the first field is empty, a toast is shown and the button is left as
            // it was. If both have text, the button is enabled. Example: typing "a" into the
            // confirmation field while the first field is empty shows the toast on each keystroke.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edt_Surepwd_Resetpwd.getText())) {
                    btn_Finished_Resetpwd.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(edt_Resetpwd_Resetpwd.getText())) {
                        ToastCustomUtil.showShortToast("重设密码不能为空");
                    } else
                        btn_Finished_Resetpwd.setEnabled(true);
                }
            }
        };
    }

    @Override
    public void initView() {
        dialogfragment_title.setText("找回密码");
        // If there are no extras, eamil and msgCode stay null and only a log line is written, so a
        // later submit passes a null eamil.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eamil = bundle.getString("email");
            msgCode = bundle.getString("msgCode");
            LogUtil.e(TAG, "Bundle接受的数据为:" + eamil);
        } else {
            LogUtil.e(TAG, "VerificationActivity接收Bundle对象为空");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        btn_Finished_Resetpwd.setEnabled(true);
        finishActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPause here pair with onPageStart and onResume below, under the same page
        // name.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.dialogfragment_ivBack, R.id.img_hiddenpwdone_resetpwd, R.id.img_hiddenpwdtwo_resetpwd, R.id.btn_finished_resetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogfragment_ivBack:
                finishActivity();
                break;
            case R.id.img_hiddenpwdone_resetpwd:
                if (!isShowPwd) {
                    isShowPwd = true;
                    img_Hiddenpwdone_Resetpwd.setImageResource(R.drawable.register_pwd_show);
                    edt_Resetpwd_Resetpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShowPwd = false;
                    img_Hiddenpwdone_Resetpwd.setImageResource(R.drawable.register_pwd_hidden);
                    edt_Resetpwd_Resetpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.img_hiddenpwdtwo_resetpwd:
                if (!isShowPwdAgain) {
                    isShowPwdAgain = true;
                    img_Hiddenpwdtwo_Resetpwd.setImageResource(R.drawable.register_pwd_show);
                    edt_Surepwd_Resetpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShowPwdAgain = false;
                    img_Hiddenpwdtwo_Resetpwd.setImageResource(R.drawable.register_pwd_hidden);
                    edt_Surepwd_Resetpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Checks run in order: the two entries must be exactly equal, then the length must be
            // 6 to 16, then isValidePwd must pass. Both of the last two failures show the same
            // string resource. Example: "abc12" typed twice fails on length 5; "abcdefg" passes
            // the length check but fails the pattern.
            case R.id.btn_finished_resetpwd:
                if (edt_Resetpwd_Resetpwd.getText().toString().equals(edt_Surepwd_Resetpwd.getText().toString())) {
                    resetPwd = edt_Resetpwd_Resetpwd.getText().toString();
                    if (resetPwd.length() >= 6 && resetPwd.length() <= 16) {
                        if (isValidePwd(resetPwd)) {
                            // Only the value from Md5Utils.MD5 is sent, together with eamil, and
                            // each submit creates a new callback object.
                            String password = Md5Utils.MD5(resetPwd);
                            LoginLogic.Instance().requst_ResetPwd_ResetPwd(eamil, password, new resetPwd());
                        } else {
                            ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                        }
                    } else {
                        ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                    }

                } else {
                    ToastCustomUtil.showShortToast("两次输入密码不一致");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false for null or empty input. Otherwise the whole string must be 6 to 16 ASCII
     * letters or digits, and the two lookaheads reject strings made only of digits or only of
     * letters. Examples: "abc123" gives true; "123456", "abcdef" and "abc_12" give false.
     */
    public static boolean isValidePwd(String pwd) {
        if (pwd == null || "".equals(pwd)) {
            return false;
        } else {
            String account = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
            Pattern pattern = Pattern.compile(account);
            Matcher matcher = pattern.matcher(pwd);
            return matcher.matches();
        }
    }

    /**
     * Receives the reset request's reply; onBefore and onAfter do nothing.
     */
    public class resetPwd extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e(TAG, "{onError}e=" + e.toString());
            // Re-enables the finish button so the user can try again after a network error.
            btn_Finished_Resetpwd.setEnabled(true);
            ToastCustomUtil.showShortToast("网络异常请稍后再试");
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：response=" + response);
            // Only request id 100 is handled; any other id is just logged.
            switch (id) {

                case 100:
                    try {
                        if (response != null && !"".equals(response)) {
                            JSONObject object = new JSONObject(response);
                            // getString throws if a key is missing, and the catch below then shows
                            // the exception message in a toast.
                            String result = object.getString("result");
                            if (result.equals("success")) {
                                ToastCustomUtil.showShortToast("重置密码成功");
                                // Saves the outer resetPwd field, the plain text from the last
                                // submit rather than the MD5, under "password". ActivityJump then
                                // returns to LoginActivity.
                                SPUtils.put(ResetPwdActivity.this, "password", resetPwd);
                                btn_Finished_Resetpwd.setEnabled(true);
                                ActivityJump.BackToAppointActivityAndFinishBetween(ResetPwdActivity.this, LoginActivity.class);
                            } else {
                                String message = object.getString("resMsg");
                                ToastCustomUtil.showShortToast("重置密码失败" + message);
                                btn_Finished_Resetpwd.setEnabled(true);
                            }
                        } else {
                            ToastCustomUtil.showShortToast("获取数据为空");
                            btn_Finished_Resetpwd.setEnabled(true);
                        }
                    } catch (Exception e) {
                        ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
