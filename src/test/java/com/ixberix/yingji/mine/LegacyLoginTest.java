/*
 * Runs LoginActivity's account flows against the test server: password login, SMS code login,
 * third-party sign-in with and without a phone, a refused sign-in, and password recovery. Each
 * test starts the screen, types into fields, taps, and then checks the toast, ProjectApplication's
 * current user and what the server stored. Codes are read back from the server's record of sent
 * SMS messages, and the signed-in user is cleared after every test.
 */
package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;

import net.obvitra.common.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The legacy account - password, SMS code, third-party sign-in, find password, bind the phone. */
public class LegacyLoginTest extends MineServerTest {

    /**
     * Shared by the SMS login and find-password tests.
     */
    private static final String PHONE = "13900000001";

    @Test
    public void passwordLoginIsCheckedWithTheRandomCode() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.tv_zhmm);
        type(login, R.id.et_useranme, "xian_reader");
        type(login, R.id.et_password, "pass9999");
        // A wrong password must show the error toast and leave no current user, and the same
        // screen is then reused for the correct attempt.
        tap(login, R.id.tv_pw_ok);
        await(() -> "用户名或密码错误".equals(toast()));
        assertNull(ProjectApplication.getCurrentUser());

        type(login, R.id.et_password, "pass1234");
        tap(login, R.id.tv_pw_ok);
        await(login::isFinishing);
        assertEquals("欢迎回来，西安读者", toast());
        assertEquals("u2001", ProjectApplication.getCurrentUser().getUserId());
        // A successful login finishes the screen with RESULT_OK and user u2001 set as the current
        // user.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        tap(login, R.id.tv_get_code);
        await(() -> login.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        assertEquals("已发送至" + PHONE, text(login, R.id.tv_phone));
        // smsCode reads the most recent code the server recorded for this number, so requesting a
        // new code changes what is typed here.
        type(login, R.id.et_code, smsCode(PHONE));
        tap(login, R.id.tv_ok);
        await(login::isFinishing);
        assertEquals(PHONE, ProjectApplication.getCurrentUser().getPhoneNum());
    }

    @Test
    public void qqAccountWithoutPhoneBindsItsPhone() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.iv_qq);
        // A third-party account with no phone finishes the login screen without signing in; the
        // screen it started is the phone binding form.
        await(login::isFinishing);
        assertNull(ProjectApplication.getCurrentUser());
        Activity bind = next(login);
        type(bind, R.id.et_phone, "13900000005");
        tap(bind, R.id.tv_get_code);
        await(() -> bind.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_code, smsCode("13900000005"));
        tap(bind, R.id.tv_next);
        await(bind::isFinishing);
        assertEquals("欢迎回来，无手机号用户", toast());
        // Only after the phone is bound is the user signed in, with that number.
        assertEquals("13900000005", ProjectApplication.getCurrentUser().getPhoneNum());
    }

    @Test
    public void refusedThirdPartySignInClosesTheLoadingDialog() throws Exception {
        // With index 1 removed from thirdAccounts the sign-in is refused; the loading dialog must
        // close and the login screen stay open.
        server.store.list("thirdAccounts").remove(1); // nobody is signed in to WeChat
        Activity login = start(LoginActivity.class);
        tap(login, R.id.iv_wechat);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void findPasswordAfterTheSmsCheck() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.tv_find_pw);
        Activity find = next(login);
        type(find, R.id.et_phone, PHONE);
        tap(find, R.id.tv_get_code);
        await(() -> "获取验证码成功".equals(toast()));
        type(find, R.id.et_code, smsCode(PHONE));
        type(find, R.id.et_pw, "newpass9");
        tap(find, R.id.tv_ok);
        await(find::isFinishing);
        assertEquals("密码修改成功", toast());
        // The server keeps the password as the MD5 of the new one, in the first legacyUsers entry.
        assertEquals(Md5Util.md5("newpass9"), server.store.list("legacyUsers").get(0).getAsJsonObject().get("passWord").getAsString());
    }
}
