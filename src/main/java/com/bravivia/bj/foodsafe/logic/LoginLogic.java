/*
 * Wraps each account endpoint as one POST form request built by BaseLogic.post and run
 * asynchronously with the caller's StringCallback. The instance keeps no state, so the singleton
 * only spares callers from creating it. Registration runs sendRegisterCode and then register; the
 * password reset runs sendForgetPwdCode, checkCode and then resetPwd.
 */
package com.bravivia.bj.foodsafe.logic;

import com.zhy.http.okhttp.callback.StringCallback;

/**
 * @页面功能 登录、退出、注册与找回密码的网络请求(密码均为MD5)
 */
public class LoginLogic extends BaseLogic {

    private static LoginLogic instance;

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static LoginLogic Instance() {
        if (instance == null) {
            instance = new LoginLogic();
        }
        return instance;
    }

    /**
     * @注释 账号登录
     */
    public void requestLogin(String account, String pwd, StringCallback callback) {
        // pwd is sent exactly as passed, so callers must hash it first, as VerificationActivity
        // does with Md5Utils.MD5.
        post("login").addParams("userName", account).addParams("password", pwd).build().execute(callback);
    }

    /**
     * @注释 退出登录
     */
    public void loginOut(StringCallback callback) {
        post("loginOut").build().execute(callback);
    }

    /**
     * @注释 检查账号和邮箱是否被注册过
     */
    public void validateUserNameAndEmail(String account, String email, StringCallback callback) {
        post("validateUserNameAndEmail").addParams("userName", account).addParams("email", email).build().execute(callback);
    }

    /**
     * @注释 注册:向邮箱发送验证码
     */
    public void requestVerification_Register(String email, StringCallback callback) {
        post("sendRegisterCode").addParams("email", email).build().execute(callback);
    }

    /**
     * @注释 注册:凭邮箱验证码创建账号
     */
    public void requestRegister(String account, String pwd, String email, String code, StringCallback callback) {
        // The code field must hold the emailed code that sendRegisterCode sent to the same email.
        post("register").addParams("userName", account).addParams("password", pwd)
                .addParams("email", email).addParams("code", code).build().execute(callback);
    }

    /**
     * @注释 找回密码:向邮箱发送验证码
     */
    public void requestVerification_ForgetPwd(String email, StringCallback callback) {
        post("sendForgetPwdCode").addParams("email", email).build().execute(callback);
    }

    /**
     * @注释 找回密码:验证邮箱验证码
     */
    public void requstIsSureVerfication(String code, StringCallback callback) {
        // Only the code is sent; no email or account goes with this request.
        post("checkCode").addParams("code", code).build().execute(callback);
    }

    /**
     * @注释 找回密码:设置新密码
     */
    public void requst_ResetPwd_ResetPwd(String email, String pwd, StringCallback callback) {
        // Like register, this sends password as given, so the caller supplies the hash.
        post("resetPwd").addParams("email", email).addParams("password", pwd).build().execute(callback);
    }
}
