/*
 * Drives MainActivity's Home tab through Robolectric in three states: logged out, logged in as a
 * bound student, and logged in as a student who is not bound. Each test waits with Host.waitUntil
 * for the screen's asynchronous loads to show. It then reads views by id through the text and
 * shown helpers and checks where taps lead. SpUtils is used both to read what the app stored and
 * to seed practice counts before a pull reloads the screen.
 */
package com.yc.drvingtrain.ydj.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6: the Home tab of MainActivity, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the view's own flag is checked, so a VISIBLE view inside a hidden parent still counts
     * as shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loggedOutHomeLoadsCitiesFaqAndDotsLetsPickACityAndLeadsToLogin() {
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView faq = main.findViewById(R.id.problem_mRecyclerView);
        // The city name, the two FAQ rows and the icon come from separate loads, so all three are
        // polled together before any assertion.
        Host.waitUntil(() -> "示例市".equals(text(main, R.id.dropDown_tv)) && faq.getAdapter().getItemCount() == 2
                && shown(main, R.id.iv_information_wd));
        Host.idle();
        assertTrue(Host.texts(faq).contains("如何查询理论学时？"));
        assertTrue(!shown(main, R.id.iv_notice) && shown(main, R.id.no_login_layout));

        Host.click(main, R.id.dropDown_tv);
        Dialog wheel = HomeSteps.dialogWith("选择城市");
        View root = wheel.getWindow().getDecorView();
        // Value 1 is the wheel's second city; confirming it must show 样板市 and store its id 370200
        // under cityId.
        HomeSteps.find(root, NumberPicker.class).setValue(1);
        Host.click(HomeSteps.withText(root, "确定"));
        assertTrue(!wheel.isShowing());
        assertEquals("样板市", text(main, R.id.dropDown_tv));
        assertEquals("370200", SpUtils.get(main, "cityId", ""));

        Host.click(main, R.id.no_login_layout);
        Intent next = Host.nextIntent(main);
        assertEquals(LoginAcivity.class.getName(), next.getComponent().getClassName());
        // The login screen replaces MainActivity rather than stacking on it, so main must be
        // finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInHomeShowsStudentStudyTimeAndProgressSwitchesSubjectsAndReloadsOnPull() throws Exception {
        // Posted before login so the profile loads with it: 5400 s is 1 h 30 min, giving hour 1
        // and minute 30, and of the 12 × 2700 = 32400 s subject one needs it is 16.7%.
        HomeSteps.studiedElsewhere(2001, 1, 5400);
        Activity main = Host.login("13800000001");
        Host.waitUntil(() -> "16.7%".equals(text(main, R.id.studyPercent)) && "示例驾校".equals(text(main, R.id.user_name))
                && shown(main, R.id.iv_notice_wd));
        assertEquals("1", text(main, R.id.hour));
        assertEquals("30", text(main, R.id.minute));
        assertEquals("C1", text(main, R.id.drive_type));
        assertEquals("示例市", text(main, R.id.tv_address));
        assertTrue(shown(main, R.id.yes_login_layout) && shown(main, R.id.iv_notice) && !shown(main, R.id.dropDown_tv));
        assertTrue(!shown(main, R.id.statusInstructions_layout) && !shown(main, R.id.no_login_layout));
        assertEquals("开始练习", text(main, R.id.monikaoshi_progress_num));

        // sequential practice since: 3 right and 2 wrong of 40, shown as 5/40 under the ring; a pull reloads
        SpUtils.put(main, "counts370100C1", 40);
        // These keys share the counts key's 370100C1 ending; 3 right plus 2 wrong makes 5 answered
        // of 40.
        SpUtils.put(main, "1001rightNumKe1370100C1", 3);
        SpUtils.put(main, "1001errorNumKe1370100C1", 2);
        HomeSteps.pull(main.findViewById(R.id.smartRefresh), 600);
        Host.waitUntil(() -> "5/40".equals(text(main, R.id.monikaoshi_progress_num)));

        Host.click(main, R.id.kemusi_tv);
        // Only subject one was given study time, so subject four shows 0.0%.
        Host.waitUntil(() -> "0.0%".equals(text(main, R.id.studyPercent)));
        assertEquals("科目四进度", text(main, R.id.tv_kemujd));
    }

    @Test
    public void studentNotBoundIsSentToLogIn() {
        Activity main = Host.login("13800000004");
        Host.waitUntil(() -> shown(main, R.id.yes_login_no_bind_layout));
        assertTrue(!shown(main, R.id.yes_login_layout));
        Host.click(main, R.id.yes_login_no_bind_layout);
        assertEquals(LoginAcivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
