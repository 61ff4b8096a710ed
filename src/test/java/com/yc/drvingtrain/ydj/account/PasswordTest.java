/*
 * Covers the first-login reset by SMS code and the password change from the Me tab, each confirmed
 * by logging in again with the old and the new password. logsIn submits the form and waits for
 * either outcome, then reports whether the screen started was MainActivity. The reset test clicks
 * through the checks one at a time, correcting one field before each click, so every click fails
 * on exactly one rule and the expected toasts show the order of the checks: phone number, code,
 * password format, then whether the two passwords match. The change test does the same with an
 * empty form, mismatched new passwords and a wrong old password the server refuses.
 */
package com.yc.drvingtrain.ydj.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.ConfirmationActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ModifyPassWordActivity;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3's first-login change, J4 reset the password by SMS code, J34 change the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /** Logs in on the given login screen and says whether the app went on to MainActivity. */
    private static boolean logsIn(Activity login, String name, String password) {
        Ui.submitLogin(login, name, password);
        // A success starts an activity without this toast, and a failure shows the toast without
        // starting one, so waiting on only one of them would stall on the other outcome.
        Ui.waitForToastOrStart(login, "账号或密码错误");
        // peek leaves the intent queued, so it can be read twice here and later checks on the same
        // screen still see it.
        return shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLoginLeadsToTheSmsResetAndTheNewPasswordLogsIn() {
        Activity login = Host.launch(LoginAcivity.class);
        Ui.submitLogin(login, "13800000002", "abc123");
        Host.waitUntil(() -> Ui.alert() != null && Ui.alert().isShowing());
        // The flag stays 0 while the first-login alert shows, so this account is not logged in
        // yet.
        assertEquals(0, (int) SpUtils.get(login, "isLogin", 0));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Activity reset = Host.follow(login);
        assertTrue(reset instanceof ConfirmationActivity);

        // A ten-digit number is tried first so the phone check fails before any code is requested.
        Ui.type(reset, R.id.registUserName_et, "1380000000");
        Host.click(reset, R.id.yanzhengCode_tv);
        assertEquals("手机号码有误", Host.toast());
        Ui.type(reset, R.id.registUserName_et, "13800000002");
        Host.click(reset, R.id.yanzhengCode_tv);
        Host.waitUntil(() -> "验证码发送成功".equals(Host.toast()));
        // The code is read back from the server's record for this number, so the test never has to
        // know it.
        String code = StandInServer.lastSmsCode("13800000002");
        // The wrong code is sure to differ from the real one: "654321" when the real code is
        // "123456", otherwise "123456".
        Ui.type(reset, R.id.register_Code_ett, code.equals("123456") ? "654321" : "123456");
        Ui.type(reset, R.id.register_passwod_ett, "new2024");
        Ui.type(reset, R.id.confirmPass_et, "new2024");
        Host.click(reset, R.id.regist_btn);
        assertEquals("请填写正确的验证码", Host.toast());
        Ui.type(reset, R.id.register_Code_ett, code);
        // "12345678" is eight digits with no letter, so it breaks the letter-and-digit rule. The
        // confirm field still differs here, which shows that the format is checked before the
        // match.
        Ui.type(reset, R.id.register_passwod_ett, "12345678");
        Host.click(reset, R.id.regist_btn);
        assertEquals("密码格式不正确，请输入6~12位字母与数字混合密码", Host.toast());
        Ui.type(reset, R.id.register_passwod_ett, "new2024");
        Ui.type(reset, R.id.confirmPass_et, "new2025");
        Host.click(reset, R.id.regist_btn);
        assertEquals("两次输入密码不一致", Host.toast());
        Ui.type(reset, R.id.confirmPass_et, "new2024");
        Host.click(reset, R.id.regist_btn);
        Host.waitUntil(reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", Host.toast());

        // Both logins run on the first login screen, which is still alive after the reset screen
        // finishes.
        assertFalse(logsIn(login, "13800000002", "abc123"));
        assertTrue(logsIn(login, "13800000002", "new2024"));
    }

    @Test
    public void changePasswordFromMeChecksTheOldOneOnTheServer() {
        Activity main = Ui.meTab(Host.login("13800000001"));
        Host.click(main, R.id.rl_updataPass);
        Activity modify = Host.follow(main);
        assertTrue(modify instanceof ModifyPassWordActivity);

        Host.click(modify, R.id.modify_btn);
        assertEquals("旧密码不能为空", Host.toast());
        // These fields only reach the server once the confirm field matches.
        Ui.type(modify, R.id.oldPass_et, "abc999");
        Ui.type(modify, R.id.newsPass_et, "xyz789");
        Ui.type(modify, R.id.confirmPass_et, "xyz788");
        Host.click(modify, R.id.modify_btn);
        assertEquals("两次输入的密码必须相同", Host.toast());
        Ui.type(modify, R.id.confirmPass_et, "xyz789");
        Host.click(modify, R.id.modify_btn);
        // A refusal shows no toast the test checks, so it waits for the loading dialog to close
        // instead.
        Host.waitUntil(() -> !Host.dialog().isShowing()); // the server refused: the screen stays
        assertFalse(modify.isFinishing());

        Ui.type(modify, R.id.oldPass_et, "abc123");
        Host.click(modify, R.id.modify_btn);
        Host.waitUntil(modify::isFinishing);
        assertEquals("密码修改成功", Host.toast());

        // A fresh login screen is used so that the null check after the refused login means it
        // started nothing.
        Activity login = Host.launch(LoginAcivity.class);
        assertFalse(logsIn(login, "13800000001", "abc123"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(logsIn(login, "13800000001", "xyz789"));
    }
}
