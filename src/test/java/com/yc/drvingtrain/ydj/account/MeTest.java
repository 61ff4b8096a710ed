/*
 * Robolectric tests of the Me tab: switching the question bank, clearing the cache, calling
 * service, the about page, logging out and deleting the account. Each test starts from fresh seed
 * data with storage permissions granted. The bank tests download a bank through the home tab's
 * practice entry and check the files it writes under the external cache directory. Screens are
 * driven through Host, and each started intent is followed by hand.
 */
package com.yc.drvingtrain.ydj.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AboutMyActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ChangeSubjectActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.version.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's jobs: J33 switch question bank, J36 call service, J37 clear cache, J38 log out, J39 delete account, J40 about. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() {
        Host.freshServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateManager.getInstance().onDestroy(); // a bank offer an earlier test in this JVM left open
    }

    private static File bankFile(Activity a, String name) {
        // Downloaded banks are stored as name.txt under exercisesloader/Download in the external
        // cache directory.
        return new File(a.getExternalCacheDir(), "exercisesloader/Download/" + name + ".txt");
    }

    /** Home tab, "顺序练习": the app offers the bank download; accept it and wait until it is stored. */
    private static void downloadBankFromHome(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_first_pager);
        // Idles so the tab switch settles before the practice entry is clicked.
        Host.idle();
        Host.click(main, R.id.ringProgress3);
        // Without a stored bank the entry offers a download in a dialog; the wait lasts until that
        // dialog's download button exists.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.download) != null);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.download));
        // The download counts as finished only once the 下载完成 toast appears.
        Host.waitUntil(() -> "下载完成".equals(Host.toast()));
    }

    @Test
    public void switchedQuestionBankIsTheOnePracticeLoads() {
        Activity main = Ui.meTab(Host.login("13800000001"));
        Host.click(main, R.id.change_subject);
        Activity change = Host.follow(main);
        Host.click(change, R.id.kemusi_tv);
        GridView cars = change.findViewById(R.id.car_list);
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1); // 货车
        // Finishing and relaunching shows the choice is stored and not just held by the screen,
        // with carType A2.
        change.finish();
        Activity again = Host.launch(ChangeSubjectActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.kemusi_tv)).isChecked());
        assertEquals("A2", SpUtils.get(again, "carType", ""));

        downloadBankFromHome(main);
        // The switched choice downloads bank file 21, and no file 11 is written.
        assertTrue(bankFile(main, "21").isFile());
        assertFalse(bankFile(main, "11").exists());
        // With the bank stored, the same entry starts ShunXuActivity instead of offering a
        // download, and the expected question comes from the downloaded truck bank.
        Host.click(main, R.id.ringProgress3);
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity practice = Host.follow(main);
        assertTrue(practice instanceof ShunXuActivity);
        Host.waitUntil(() -> Host.allText(practice).contains("货运机动车的车厢内可以随意载客"));
    }

    @Test
    public void clearCacheRemovesTheDownloadedBank() {
        Activity main = Host.login("13800000001");
        downloadBankFromHome(main);
        assertTrue(bankFile(main, "11").isFile());
        Ui.meTab(main);
        // Confirming the clean dialog deletes the downloaded bank files 11 and 14 and empties
        // trolleyQuestionsIsChange.
        Host.click(main, R.id.rl_clean);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitUntil(() -> "清除成功".equals(Host.toast()));
        assertFalse(bankFile(main, "11").exists());
        assertFalse(bankFile(main, "14").exists());
        // The default x makes the check fail if the key is missing, so the key must be present and
        // empty.
        assertEquals("", SpUtils.get(main, "trolleyQuestionsIsChange", "x"));
    }

    @Test
    public void callServiceDialsTheUsersServiceNumber() {
        Activity main = Ui.meTab(Host.login("13800000001"));
        // The service row is waited for until it becomes visible for the logged-in user.
        Host.waitUntil(() -> main.findViewById(R.id.rl_server).getVisibility() == View.VISIBLE);
        Host.click(main, R.id.rl_server);
        Intent dial = Host.nextIntent(main);
        // A dial intent only fills in the number; it carries the user's service number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000101", dial.getDataString());
    }

    @Test
    public void aboutOpens() {
        // Works without logging in.
        Activity main = Ui.meTab(Host.launch(MainActivity.class));
        Host.click(main, R.id.rl_about);
        Activity about = Host.follow(main);
        assertTrue(about instanceof AboutMyActivity);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.baseCenter_tv)).getText().toString());
    }

    @Test
    public void logOutReturnsToLoginAndTheGatesHoldAgain() {
        Activity main = Ui.meTab(Host.login("13800000001"));
        // This user has no delete-account row; 13800000000 in the delete test does.
        assertEquals(View.GONE, main.findViewById(R.id.rl_zhuxiao).getVisibility());
        Host.click(main, R.id.rl_close);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming logout starts the login screen, finishes MainActivity, clears isLogin and
        // resets the cached user id to 0.
        assertEquals(LoginAcivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(0, (int) SpUtils.get(main, "isLogin", 0));
        assertEquals(0, ReservoirUtils.getUserInfo().getUserId());

        // A fresh MainActivity shows the logged-out area, and a gated row opens nothing and shows
        // an alert asking the user to log in.
        Activity next = Ui.meTab(Host.launch(MainActivity.class));
        assertEquals(View.VISIBLE, next.findViewById(R.id.no_login_layout).getVisibility());
        Host.click(next, R.id.rl_updataPass);
        assertNull(Host.nextIntent(next));
        assertEquals("您还没有登录，请登录", Ui.message(Ui.alert()));
    }

    @Test
    public void deleteAccountLogsOutAndRefusesThatAccountFromThenOn() {
        Activity main = Ui.meTab(Host.login("13800000000"));
        // The delete row is waited for until visible.
        Host.waitUntil(() -> main.findViewById(R.id.rl_zhuxiao).getVisibility() == View.VISIBLE);
        Host.click(main, R.id.rl_zhuxiao);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Activity login = Host.follow(main);
        assertTrue(login instanceof LoginAcivity);
        // Deleting logs out: isLogin is 0 and the authorization code is cleared.
        assertEquals(0, (int) SpUtils.get(login, "isLogin", 0));
        assertEquals("", SpUtils.get(login, "AuthorizationCode", ""));

        // The deleted account is refused straight after submitting, with 该账号已注销 and no new screen.
        Ui.submitLogin(login, "13800000000", "abc123");
        assertEquals("该账号已注销", Host.toast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
