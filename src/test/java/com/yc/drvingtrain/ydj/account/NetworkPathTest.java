/*
 * Drives two failure paths through the real screens: a logged-in user whose token the server then
 * forgets, and a login attempt while the server is stopped. Each test starts from
 * Host.freshServer. The first test expects an alert, and after its positive button it expects
 * LoginAcivity next, main finishing, and both the stored login flag and the cached user id at
 * zero. The second test expects only the network toast, no loading dialog left showing and no
 * screen started.
 */
package com.yc.drvingtrain.ydj.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.After;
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

/**
 * The failure branches of mode/network/RxObserverHttp as the screens meet them (the success and refusal
 * branches are in LoginTest): an unknown token (401) and a server that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @After
    public void tearDown() {
        // Runs after every test because closedPortShowsTheNetworkMessage stops the server, and
        // later tests in the same run would otherwise meet a stopped one.
        StandInServer.start();
    }

    @Test
    public void unknownTokenAsksToLogInAgainAndDropsTheLoggedInState() {
        Activity main = Host.login("13800000001");
        // The reset comes after login, so the app still holds its token while the server no longer
        // knows it, and the Me tab's profile request meets an unknown token.
        StandInServer.reset(); // the server forgets the token the app holds
        Ui.meTab(main);
        // The reply comes back asynchronously, and the null check has to come before isShowing.
        Host.waitUntil(() -> Ui.alert() != null && Ui.alert().isShowing());
        assertEquals("登录已失效，请重新登录", Ui.message(Ui.alert()));

        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginAcivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // With 0 as the default, this passes whether the flag was written as 0 or removed.
        assertEquals(0, (int) SpUtils.get(main, "isLogin", 0));
        assertEquals(0, ReservoirUtils.getUserInfo().getUserId());
    }

    @Test
    public void closedPortShowsTheNetworkMessage() {
        Activity login = Host.launch(LoginAcivity.class);
        // Stopping after the launch lets the login screen come up normally, so only the submit
        // meets the closed port.
        StandInServer.stop();
        Ui.submitLogin(login, "13800000001", "abc123");
        Host.waitUntil(() -> "网络异常，请检查网络".equals(Host.toast()));
        assertFalse(Host.dialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
