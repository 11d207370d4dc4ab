/*
 * Robolectric tests drive the console-account screens against a fake server, then check both the
 * UI and the server's store. One test logs in from the mine tab, first with a wrong password and
 * then with the right one, and checks that the mine page shows the user. The other registers a new
 * phone, resets its password and checks the stored hash. Captcha and SMS codes are read back from
 * the server only after the screen has asked for them, so each read must follow the tap or screen
 * start that makes the request.
 */
package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.httpcommon.AppMD5Util;
import com.ixberix.yingji.module.mine.login.LoginActivity;

import org.junit.Test;

/** The console account - log in from the mine tab, register, reset the password. */
public class NewLoginTest extends MineServerTest {

    /** The code the captcha picture shows (the latest one the screen loaded). */
    private String captcha() throws Exception {
        // The login screen loads its captcha asynchronously, so this waits until one is recorded;
        // reading the last entry of an empty list would throw.
        await(() -> server.store.list("captchas").size() > 0);
        return server.store.list("captchas").get(server.store.list("captchas").size() - 1)
                .getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void logInFromTheMineTabShowsTheUser() throws Exception {
        Activity main = LaunchApp.launch();
        tap(main, R.id.ll_me);
        tap(main, R.id.tv_login);
        Activity login = next(main);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pw, "wrong1");
        // The captcha is right, so the only thing that can fail here is the password.
        type(login, R.id.et_code, captcha());
        tap(login, R.id.tv_ok);
        await(() -> "手机号或密码错误".equals(toast()));
        assertNull(ProjectApplication.getCurrentLoginBean());

        type(login, R.id.et_pw, "abc123");
        // The captcha is read again instead of reusing the earlier value, because the latest
        // recorded one is what the screen now shows.
        type(login, R.id.et_code, captcha());
        tap(login, R.id.tv_ok);
        await(login::isFinishing);
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("mine").onResume();
        // The mine fragment's onResume is called by hand just above, so it re-reads the signed-in
        // user before its name and the hidden logged-out block are checked.
        assertEquals("秦川网友", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_unLogin).getVisibility());
    }

    @Test
    public void registerThenResetThePassword() throws Exception {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.tv_register);
        Activity register = next(login);
        type(register, R.id.et_phone, "13800000009");
        tap(register, R.id.tv_get_code);
        // When the get-code button turns into a countdown ending in 秒, the SMS request went
        // through, and the server now holds a code for this phone.
        await(() -> text(register, R.id.tv_get_code).endsWith("秒"));
        type(register, R.id.et_code, smsCode("13800000009"));
        type(register, R.id.et_nickname, "新用户");
        type(register, R.id.et_pw, "new123");
        tap(register, R.id.tv_ok);
        await(register::isFinishing);
        assertEquals("注册成功，请登录", toast());

        tap(login, R.id.tv_forget);
        Activity reset = next(login);
        type(reset, R.id.et_phone, "13800000009");
        type(reset, R.id.et_pw, "new456");
        tap(reset, R.id.tv_get_code);
        await(() -> text(reset, R.id.tv_get_code).endsWith("秒"));
        type(reset, R.id.et_code, smsCode("13800000009"));
        tap(reset, R.id.tv_ok);
        await(reset::isFinishing);
        assertEquals("密码修改成功", toast());
        // The server keeps the password as its AppMD5Util MD5 hash, so the new password is
        // compared in that form.
        assertEquals(AppMD5Util.getMD5("new456"), server.store.find("consoleAccounts",
                a -> a.get("phone").getAsString().equals("13800000009")).get(0).get("password").getAsString());
    }
}
