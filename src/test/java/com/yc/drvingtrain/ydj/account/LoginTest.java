/*
 * Robolectric tests of the login flows. They open the agreement pages from the login screen, the
 * guide screen and the Me tab's third-party SDK list, then check login input rules, a refused
 * password and a successful login. They also cover student activation followed by login with the
 * initial password. Each test starts from freshly seeded server data and drives the real screens
 * through Host, following each started intent by hand.
 */
package com.yc.drvingtrain.ydj.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.ActivationStudentActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.GuideActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.login.UserXieYiActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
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

/** J2 agreement pages, J3 log in (with RxObserverHttp's success and refusal branches), J5 student activation. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Every test gets fresh seed data, and state left by earlier tests in this JVM is cleared
     * first.
     */
    @Before
    public void setUp() {
        Host.freshServer();
    }

    /** Opens the page {@code from} asked for and checks it shows the title and loads the URL the intent carries. */
    private static void opensPage(Activity from, String title) {
        // Each page is checked against the intent its caller sent: the web view must load that
        // intent's URL, and the URL must use https.
        Intent i = Host.nextIntent(from);
        assertEquals(UserXieYiActivity.class.getName(), i.getComponent().getClassName());
        Activity page = Host.launch(UserXieYiActivity.class, i);
        assertEquals(title, ((TextView) page.findViewById(R.id.baseCenter_tv)).getText().toString());
        assertEquals(i.getStringExtra("URL"), shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
        assertTrue(i.getStringExtra("URL").startsWith("https://"));
    }

    @Test
    public void agreementPagesOpenTheUrlAndTitleTheirCallersPass() {
        Activity login = Host.launch(LoginAcivity.class);
        Host.click(login, R.id.service_Protocol);
        opensPage(login, "用户服务协议");
        Host.click(login, R.id.privacy_Policy);
        opensPage(login, "隐私政策");

        Activity guide = Host.launch(GuideActivity.class);
        TextView links = guide.findViewById(R.id.text_view_1);
        // The guide's consent text carries clickable spans; the second one opens the service
        // agreement.
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[1].onClick(links);
        opensPage(guide, "用户服务协议");

        // The third route goes through the Me tab, the privacy settings and the third-party SDK
        // list, then clicks the privacy-policy link in the list's third row, built straight from
        // the adapter.
        Activity main = Host.launch(MainActivity.class);
        Ui.meTab(main);
        Host.click(main, R.id.rl_ysxy);
        Activity privacy = Host.follow(main);
        Host.click(privacy, R.id.rl_third_sdk);
        Activity sdks = Host.follow(privacy);
        ListView list = sdks.findViewById(R.id.lv_sdk_list);
        Host.click(list.getAdapter().getView(2, null, list).findViewById(R.id.tv_yszc));
        opensPage(sdks, "隐私政策");
    }

    @Test
    public void logInRefusesMistakesThenOpensMainWithTheUsersData() {
        // Starts without a login: tapping the logged-out area on the Me tab finishes MainActivity
        // and opens the login screen.
        Activity start = Host.launch(MainActivity.class);
        Ui.meTab(start);
        Host.click(start, R.id.no_login_layout);
        assertTrue(start.isFinishing());
        Activity login = Host.follow(start);
        assertTrue(login instanceof LoginAcivity);

        // Invalid input is refused with a toast, checked in order: agreement first, then account,
        // then password.
        Host.click(login, R.id.login_btn);
        assertEquals("请阅读和勾选同意用户服务协议和隐私政策", Host.toast());
        Ui.submitLogin(login, "", "abc123");
        assertEquals("账号不能为空", Host.toast());
        Ui.submitLogin(login, "13800000001", "");
        assertEquals("密码不能为空", Host.toast());

        // A wrong password is refused by the server: a toast, no new screen, and isLogin stays 0.
        Ui.submitLogin(login, "13800000001", "abc999");
        Ui.waitForToastOrStart(login, "账号或密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals(0, (int) SpUtils.get(login, "isLogin", 0));

        // The correct password finishes the login screen, stores isLogin 1 and a 32-character
        // authorization code, and caches user 1001 before MainActivity opens.
        Ui.submitLogin(login, "13800000001", "abc123");
        Host.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        assertEquals(1, (int) SpUtils.get(login, "isLogin", 0));
        assertEquals(32, ((String) SpUtils.get(login, "AuthorizationCode", "")).length());
        assertEquals(1001, ReservoirUtils.getUserInfo().getUserId());
        Activity main = Host.follow(login);
        assertTrue(main instanceof MainActivity);
        Ui.meTab(main);
        // Profile text arrives asynchronously, so the test waits for the ID before checking the
        // name.
        Host.waitUntil(() -> Host.allText(main).contains("ID:1001"));
        assertTrue(Host.allText(main).contains("张三"));
    }

    @Test
    public void enrolledStudentActivatesTheAccountAndLogsIn() {
        Activity login = Host.launch(LoginAcivity.class);
        Host.click(login, R.id.activation_student);
        Activity act = Host.follow(login);
        assertTrue(act instanceof ActivationStudentActivity);

        // With no phone number the code request is refused with a toast.
        Host.click(act, R.id.yanzhengCode_tv);
        assertEquals("手机号码不能为空", Host.toast());
        Ui.type(act, R.id.registUserName_et, "13800000006");
        Host.click(act, R.id.yanzhengCode_tv);
        Host.waitUntil(() -> "验证码发送成功".equals(Host.toast()));
        Ui.type(act, R.id.tv_name, "周八");
        Ui.type(act, R.id.tv_sfz, "370102199907081033");
        // Picks whichever of 000000 and 111111 differs from the code the server last sent, so this
        // attempt is always wrong and the screen stays open.
        Ui.type(act, R.id.register_Code_ett, "000000".equals(StandInServer.lastSmsCode("13800000006")) ? "111111" : "000000");
        Host.click(act, R.id.regist_btn);
        Host.waitUntil(() -> "验证码错误".equals(Host.toast()));
        assertFalse(act.isFinishing());

        // With the real code, activation finishes the screen and the toast names the initial
        // password.
        Ui.type(act, R.id.register_Code_ett, StandInServer.lastSmsCode("13800000006"));
        Host.click(act, R.id.regist_btn);
        Host.waitUntil(act::isFinishing);
        assertEquals("激活成功，初始密码为身份证号后六位", Host.toast());

        // The initial password is the last six digits of the ID number typed above:
        // 370102199907081033 gives 081033.
        Ui.submitLogin(login, "13800000006", "081033");
        Host.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = Host.follow(login);
        Ui.meTab(main);
        Host.waitUntil(() -> Host.allText(main).contains("周八"));
    }
}
