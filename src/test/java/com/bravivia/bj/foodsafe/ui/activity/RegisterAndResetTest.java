/*
 * Drives registration (RegisterActivity, then VerificationActivity) and forgotten password
 * (ForgetPwdActivity, then ResetPwdActivity) from LoginActivity, using LoginActivityTest's click,
 * next, typeLogin and waitUntil helpers. setUp starts AppServer with the demo01 account already
 * present, so the tests can hit taken names and reset an existing password. Verification codes are
 * read from AppServer.mailbox for the address the screen sent them to. A flow counts as successful
 * only if a later login saves a UserBean row through LitePal with the expected account.
 */
package com.bravivia.bj.foodsafe.ui.activity;

import static com.bravivia.bj.foodsafe.ui.activity.LoginActivityTest.click;
import static com.bravivia.bj.foodsafe.ui.activity.LoginActivityTest.next;
import static com.bravivia.bj.foodsafe.ui.activity.LoginActivityTest.typeLogin;
import static com.bravivia.bj.foodsafe.ui.activity.LoginActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravivia.bj.foodsafe.R;
import com.bravivia.bj.foodsafe.bean.UserBean;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/** Registration (job 6) and forgotten password (job 7) against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start(18080, Files.createTempDirectory("appserver").toFile());
        // demo01 and its address are seeded so that takenNameOrEmailShowsServerMessage has
        // something to collide with and the reset tests have an account to change.
        AppServer.addAccount("demo01", "abc123", "demo01@example.com");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs work that the activity posted during setup before the test starts typing and
        // clicking.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Sets all four fields, then taps next. Whether a new screen starts is up to RegisterActivity,
     * so callers follow with either next() or a toast check.
     */
    private static void fill(RegisterActivity reg, String account, String pwd, String again, String email) {
        reg.edt_Account_Register.setText(account);
        reg.edt_Pwd_Register.setText(pwd);
        reg.edt_Pwdagain_Register.setText(again);
        reg.edt_Email_Register.setText(email);
        click(reg.sbtn_Next_Register);
    }

    private static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Repeats the check after waiting, so a wait that ends without the text fails here and
        // shows the toast actually seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThroughBothScreensThenLogin() throws Exception {
        LoginActivity login = openLogin();
        click(login.tv_Quickapply_Login);
        RegisterActivity reg = next(login, RegisterActivity.class);
        fill(reg, "cook2024", "abc123", "abc123", "cook@example.com");
        VerificationActivity ver = next(reg, VerificationActivity.class);
        click(ver.btn_GetVer_Verification);
        waitToast("验证码已发送到邮箱");
        // After a send, the get-code button stays disabled.
        assertFalse(ver.btn_GetVer_Verification.isEnabled());
        // The code is taken from the mailbox of the address entered on the register screen.
        ver.edt_Ver_Verification.setText(AppServer.mailbox("cook@example.com"));
        click(ver.btn_Finished_Verification);
        // Verification finishes itself on success. The register screen must finish with it, while
        // login stays open for the next step.
        waitUntil(ver::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        assertFalse(login.isFinishing());
        typeLogin(login, "cook2024", "abc123");
        // The login runs asynchronously, so the test waits until a UserBean row exists before
        // reading its account.
        waitUntil(() -> DataSupport.findLast(UserBean.class) != null);
        assertEquals("cook2024", DataSupport.findLast(UserBean.class).getAccount());
    }

    @Test
    public void registerFieldRulesShowTheirToasts() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each fill breaks one rule and checks the toast right away, with no wait. Mismatched
        // passwords come first, then an all-letter password, which gets the
        // R.string.register_accountprompt text, then an address with no dot after '@'.
        fill(reg, "cook2024", "abc123", "abc124", "cook@example.com");
        assertEquals("两次输入的密码不一致,请核对后在输入", ShadowToast.getTextOfLatestToast());
        fill(reg, "cook2024", "abcdef", "abcdef", "cook@example.com");
        assertEquals(reg.getString(R.string.register_accountprompt), ShadowToast.getTextOfLatestToast());
        fill(reg, "cook2024", "abc123", "abc123", "cook@example");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // None of the three invalid submissions may start the verification screen.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void takenNameOrEmailShowsServerMessage() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The name check and the email check are separate server answers, so each fill changes
        // only one of the two fields.
        fill(reg, "demo01", "abc123", "abc123", "cook@example.com");
        waitToast("该用户名已被注册");
        fill(reg, "cook2024", "abc123", "abc123", "demo01@example.com");
        waitToast("该邮箱已被注册");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /**
     * Opens forgotten password from login, enters demo01's address in edt_Phone_Forgetpwd and
     * requests a code. It returns once the sent toast shows and the button is disabled.
     */
    private static ForgetPwdActivity sendResetCode(LoginActivity login) throws Exception {
        click(login.tv_Forget_Login);
        ForgetPwdActivity fp = next(login, ForgetPwdActivity.class);
        fp.edt_Phone_Forgetpwd.setText("demo01@example.com");
        click(fp.btn_GetVer_Forgetpwd);
        waitToast("验证码已发送到邮箱");
        assertFalse(fp.btn_GetVer_Forgetpwd.isEnabled());
        return fp;
    }

    @Test
    public void resetPasswordByEmailCodeThenLoginWithNewOne() throws Exception {
        LoginActivity login = openLogin();
        ForgetPwdActivity fp = sendResetCode(login);
        fp.edt_Ver_Forgetpwd.setText(AppServer.mailbox("demo01@example.com"));
        click(fp.tv_Next_Forget);
        ResetPwdActivity reset = next(fp, ResetPwdActivity.class);
        reset.edt_Resetpwd_Resetpwd.setText("xyz789");
        reset.edt_Surepwd_Resetpwd.setText("xyz789");
        click(reset.btn_Finished_Resetpwd);
        waitUntil(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes ResetPwdActivity and ForgetPwdActivity but leaves
        // LoginActivity, where the new password is then used.
        assertTrue(fp.isFinishing());
        assertFalse(login.isFinishing());
        typeLogin(login, "demo01", "xyz789");
        waitUntil(() -> DataSupport.findLast(UserBean.class) != null);
        assertEquals("demo01", DataSupport.findLast(UserBean.class).getAccount());
    }

    @Test
    public void wrongResetCodeShowsServerMessage() throws Exception {
        ForgetPwdActivity fp = sendResetCode(openLogin());
        // This value is not a code from the mailbox, so the server's rejection message must show
        // and no reset screen may open.
        fp.edt_Ver_Forgetpwd.setText("000000");
        click(fp.tv_Next_Forget);
        waitToast("验证码错误");
        assertNull(shadowOf(fp).getNextStartedActivity());
    }
}
