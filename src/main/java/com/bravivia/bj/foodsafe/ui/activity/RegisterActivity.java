/*
 * Collects an account, a password typed twice and an email for sign-up, validates them locally,
 * then asks the server through LoginLogic whether the account and email are still free. Only if
 * they are does it open VerificationActivity with those three values in a Bundle. ButterKnife
 * fills the view fields, and onViewClicked handles the back arrow, the two show/hide password
 * icons and the next button. The next button starts disabled and is enabled by the email
 * TextWatcher. It is disabled again while the server check runs and re-enabled by the callback, by
 * onError or by onRestart. The account, pwd and email fields are written when next is clicked and
 * read later by the callback to build the Bundle.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.bravivia.bj.foodsafe.utils.LogUtil;
import com.bravivia.bj.foodsafe.utils.ToastCustomUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    @Bind(R.id.edt_account_register)
    EditText edt_Account_Register;
    @Bind(R.id.edt_pwd_register)
    EditText edt_Pwd_Register;
    @Bind(R.id.edt_pwdagain_register)
    EditText edt_Pwdagain_Register;
    @Bind(R.id.img_hiddenpwdone_register)
    ImageView img_Hiddenpwdone_Register;
    @Bind(R.id.img_hiddenpwdtwo_register)
    ImageView img_Hiddenpwdtwo_Register;
    @Bind(R.id.edt_email_register)
    EditText edt_Email_Register;
    @Bind(R.id.sbtn_next_register)
    Button sbtn_Next_Register;
    @Bind(R.id.dialogfragment_ivBack)
    ImageView dialogfragment_ivBack;
    @Bind(R.id.dialogfragment_title)
    TextView dialogfragment_title;
    /**
     * Both flags start false, meaning the text is masked; each icon click flips its flag, icon and
     * transformation method together so the three stay in step.
     */
    boolean isShowPwd, isShowPwdAgain;
    /**
     * Created in initEvent and registered only on the email field in initData, so only edits to
     * the email re-evaluate whether the next button is enabled.
     */
    TextWatcher mTextWatcher;
    /**
     * Snapshot of the inputs taken when next is clicked; the asynchronous callback reads these
     * fields rather than the live EditTexts.
     */
    String account, pwd, pwdAgain, email;

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking uses the fixed label "BaseActivity"; onPageEnd here pairs with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd("BaseActivity");

        MobclickAgent.onPause(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity makes the button usable again even if it was disabled
        // when the user left.
        sbtn_Next_Register.setEnabled(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        // Submitting is impossible until the email watcher (or onRestart) enables the button.
        sbtn_Next_Register.setEnabled(false);
        edt_Email_Register.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initView() {
        dialogfragment_title.setText("注册");
    }

    @Override
    public void initEvent() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rule: empty email disables the button; a non-empty email enables it only when
                // account and password are also filled, otherwise it stays disabled with a toast.
                // For example, with the password empty, each character typed into the email shows
                // the toast again. The confirmation field is not considered here.
                if (TextUtils.isEmpty(edt_Email_Register.getText())) {
                    sbtn_Next_Register.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(edt_Account_Register.getText()) && !TextUtils.isEmpty(edt_Pwd_Register.getText())) {
                        sbtn_Next_Register.setEnabled(true);
                    } else {
                        sbtn_Next_Register.setEnabled(false);
                        ToastCustomUtil.showShortToast("请核对是否输入账号密码");
                    }
                }
            }
        };

    }

    @OnClick({R.id.dialogfragment_ivBack, R.id.img_hiddenpwdone_register, R.id.img_hiddenpwdtwo_register, R.id.sbtn_next_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogfragment_ivBack:
                finishActivity();
                break;
            case R.id.img_hiddenpwdone_register:
                // The icon toggles between the shown and hidden drawables and the field between
                // plain and masked text.
                if (!isShowPwd) {
                    isShowPwd = true;
                    img_Hiddenpwdone_Register.setImageResource(R.drawable.register_pwd_show);
                    edt_Pwd_Register.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //显示密码
                } else {
                    isShowPwd = false;
                    img_Hiddenpwdone_Register.setImageResource(R.drawable.register_pwd_hidden);
                    edt_Pwd_Register.setTransformationMethod(PasswordTransformationMethod
                            .getInstance()); //隐藏密码
                }
                break;
            case R.id.img_hiddenpwdtwo_register:
                if (!isShowPwdAgain) {
                    isShowPwdAgain = true;
                    img_Hiddenpwdtwo_Register.setImageResource(R.drawable.register_pwd_show);
                    edt_Pwdagain_Register.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //显示密码
                } else {
                    isShowPwdAgain = false;
                    img_Hiddenpwdtwo_Register.setImageResource(R.drawable.register_pwd_hidden);
                    edt_Pwdagain_Register.setTransformationMethod(PasswordTransformationMethod
                            .getInstance()); //隐藏密码
                }

                break;
            case R.id.sbtn_next_register://点击下一步按钮

                // Values are copied into fields because the server callback runs later and needs
                // them for the Bundle.
                account = edt_Account_Register.getText().toString();
                pwd = edt_Pwd_Register.getText().toString();
                pwdAgain = edt_Pwdagain_Register.getText().toString();
                email = edt_Email_Register.getText().toString();
                // Any empty field stops here with a toast, and the button stays enabled for
                // another try.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain) ||
                        TextUtils.isEmpty(email)) {
                    ToastCustomUtil.showShortToast("请输入完整信息");
                    return;
                }
                // Checks run in order: the account rule, then the two passwords matching, then the
                // password rule, each failing with a toast and return. The account goes through
                // isValidePwd, so "abc123" passes but "abcdef" is rejected.
                if (isValidePwd(account)) {//判断账号是否符合规则
                    if (pwd.equals(pwdAgain)) {//两次密码相等
                        if (!isValidePwd(pwd)) {//判断密码是否符合规则
                            ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                            return;
                        }
                    } else {
                        ToastCustomUtil.showShortToast("两次输入的密码不一致,请核对后在输入");
                        return;
                    }
                } else {
                    ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                    return;
                }

                // Bounds 6 and 16 are the same as the {6,16} quantifier in isValidePwd's pattern.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                    return;
                }
                if (!isValidePwd(pwd)) {
                    ToastCustomUtil.showShortToast(getResources().getString(R.string.register_accountprompt));
                    return;
                }
                if (!isEmail(email)) {
                    ToastCustomUtil.showShortToast("邮箱格式不正确");
                    return;
                }
                // Disabled before the request goes out so repeated taps cannot start parallel
                // checks; every handled callback path turns it back on.
                sbtn_Next_Register.setEnabled(false);
                // A fresh callback instance is passed per request; being an inner class, it reads
                // this activity's account, pwd and email fields.
                LoginLogic.Instance().validateUserNameAndEmail(account, email, new validateUserNameAndEmail());

                break;
            default:
                break;
        }
    }

    //检查账号和邮箱是否被注册过
    public class validateUserNameAndEmail extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The failure is only logged, with no toast, and the button is re-enabled so the user
            // can resubmit.
            LogUtil.e(TAG, "{onError}e=" + e.toString());
            sbtn_Next_Register.setEnabled(true);
        }

        @Override
        public void onResponse(final String response, int id) {
            LogUtil.e(TAG, "{response}" + response);
            // Responses are acted on only for request id 100; for any other id the response is
            // just logged.
            switch (id) {
                case 100:
                    try {
                        if (response == null || "".equals(response)) {
                            ToastCustomUtil.showShortToast("服务器没有返回数据");
                            sbtn_Next_Register.setEnabled(true);
                        } else {
                            JSONObject jsonObject = new JSONObject(response);
                            // "result" is compared as a string, so a JSON true or "true" both
                            // count as success. A missing key throws, which is caught below.
                            boolean result = jsonObject.getString("result").equals("true");
                            if (result) {//邮箱和用户账号没有被注册过
                                LogUtil.e(TAG, "邮箱和用户账号没有被注册过");
                                Bundle bundle = new Bundle();
                                bundle.putString("account", account);
                                bundle.putString("pwd", pwd);
                                bundle.putString("email", email);
                                sbtn_Next_Register.setEnabled(true);
                                // VerificationActivity receives the values under the keys
                                // "account", "pwd" and "email".
                                startActivityBundle(RegisterActivity.this, VerificationActivity.class
                                        , bundle);
                            } else {
                                ToastCustomUtil.showShortToast(jsonObject.getString("resMsg"));
                                sbtn_Next_Register.setEnabled(true);
                            }

                        }
                    } catch (Exception e) {
                        // Catches JSON parse errors and missing keys alike, shows the exception
                        // message and re-enables the button.
                        ToastCustomUtil.showShortToast("JSONException:" + e.getMessage());
                        sbtn_Next_Register.setEnabled(true);
                    }

                    break;
            }
        }
    }

    /**
     * 验证邮箱地址是否正确
     */
    public static boolean isEmail(String email) {
        // Local part and domain label each must start and end with a letter or digit and be at
        // least two characters long. The final suffix must be two or more letters, with dots
        // allowed inside it.
        String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(str))
            return false;
        else
            return email.matches(str);
    }


    /**
     * 判断账号是否合法
     */
    public static boolean isValideAccout(String password) {
        // Null or empty returns false before matching. Otherwise it accepts six or more letters or
        // digits with no upper bound, so "abcdef" and a 30-digit string both pass.
        if (password == null || "".equals(password))
            return false;
        Pattern p = Pattern
                .compile("^[a-zA-Z0-9]{6,}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 判断密码是否合法
     */
    public static boolean isValidePwd(String password) {
        // Null or empty returns false before the pattern is compiled.
        if (password == null || "".equals(password))
            return false;
        // The two lookaheads reject strings made only of digits or only of letters. The body
        // allows 6–16 letters or digits, so "abc123" passes while "123456", "abcdef" and "abc_123"
        // fail.
        Pattern p = Pattern
                .compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }
}
