/*
 * Checks the overview of wrong answers and favourites that Home's tv_cuoti button opens, and the
 * two lists it leads to. practiseWrong seeds the data by answering random questions wrongly and
 * collecting some of them; overview opens ErrorCollectActivity from the main screen, and
 * waitCounts polls both of its counters. Each test practises before it opens the overview, so the
 * counts it waits for already exist. The overview activity is kept while a list is open, so its
 * counts can be checked again after the list's back button, e.g. wrong falling from "2" to "1".
 */
package com.yc.drvingtrain.ydj.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.CollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ErrorActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.SuiJiActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.yc.drvingtrain.ydj.practice.Practice.page;
import static com.yc.drvingtrain.ydj.practice.Practice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13–J15: the wrong-answer and favourite overview from Home, and practising both lists. */
@RunWith(RobolectricTestRunner.class)
public class WrongAndFavouritesTest {

    @Before
    public void setUp() {
        // No login here: each test logs in itself, which lets the first test start as a guest.
        Practice.fresh();
    }

    /** Answers the first {@code n} random questions (subject 1) wrong and collects the first {@code collect} of them. */
    private static void practiseWrong(int n, int collect) {
        Activity a = Host.launch(SuiJiActivity.class, new Intent().putExtra("type", "1").putExtra("cityAreaCode", "370100"));
        // A non-null pager adapter means the questions are loaded; paging before that would have
        // nothing to move to.
        Host.waitUntil(() -> ((ViewPager) a.findViewById(R.id.readerViewPager)).getAdapter() != null);
        for (int i = 0; i < n; i++) {
            ((ViewPager) a.findViewById(R.id.readerViewPager)).setCurrentItem(i);
            Host.idle();
            // Always a wrong option: 1 when the right one is A (0), otherwise A.
            Practice.answer(a, Practice.rightOption(a) == 0 ? 1 : 0);
            if (i < collect) {
                Host.click(a, R.id.collect_iv);
                // The loop moves on only after the success toast, so each collection is confirmed
                // before the next question.
                Host.waitUntil(() -> "收藏成功".equals(Host.toast()));
            }
        }
    }

    private static Activity overview(Activity main) {
        Host.click(main, R.id.tv_cuoti);
        // Host.follow returns the screen the click started, which must be the overview.
        Activity o = Host.follow(main);
        assertTrue(o instanceof ErrorCollectActivity);
        return o;
    }

    private static void waitCounts(Activity o, String wrong, String collected) {
        // Both counters must match at the same time, compared as text, e.g. "2" and "1" after
        // practiseWrong(2, 1).
        Host.waitUntil(() -> wrong.equals(text(o.getWindow().getDecorView(), R.id.error_num))
                && collected.equals(text(o.getWindow().getDecorView(), R.id.collect_num)));
    }

    /** J13: guests are sent to log in; a student sees the server's two counts and both lists open. */
    @Test
    public void overviewAsksGuestsToLogInAndShowsTheServersCounts() {
        // Launched without a login, so the main screen is seen as a guest.
        Activity guest = Host.launch(MainActivity.class);
        Host.click(guest, R.id.tv_cuoti);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("您还没有登录，请登录"));
        // Nothing is started until the dialog is answered; only its positive button leads on to
        // the login screen.
        assertNull(shadowOf(guest).getNextStartedActivity());
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.follow(guest) instanceof LoginAcivity);

        // The main screen returned by the login is the one the overview is opened from.
        Activity main = Host.login("13800000001");
        // Two questions wrong and the first of them collected, so the overview is expected to show
        // 2 and 1.
        practiseWrong(2, 1);
        Activity o = overview(main);
        waitCounts(o, "2", "1");
        Host.click(o, R.id.error_layout);
        // getNextStartedActivity consumes this intent, so the next call sees only what the collect
        // click starts.
        Intent wrong = shadowOf(o).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), wrong.getComponent().getClassName());
        // The wrong list is opened for subject "1".
        assertEquals("1", wrong.getStringExtra("type"));
        Host.click(o, R.id.collect_layout);
        assertEquals(CollectActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
    }

    /** J14: the server's wrong list; a question now answered right leaves it, one answered wrong stays. */
    @Test
    public void wrongListDropsAQuestionAnsweredRight() {
        Activity main = Host.login("13800000001");
        practiseWrong(2, 0);
        Activity o = overview(main);
        waitCounts(o, "2", "0");
        Host.click(o, R.id.error_layout);
        Activity a = Host.follow(o);
        Host.waitUntil(() -> "1/2".equals(text(a.getWindow().getDecorView(), R.id.subject_Count_tv)));
        // The first question was answered wrongly once during seeding.
        assertEquals("答错:1", text(page(a), R.id.tv_error_num));
        // Answering this one right is what should take it off the server's wrong list.
        Practice.answer(a, Practice.rightOption(a));
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.Right));
        ((ViewPager) a.findViewById(R.id.readerViewPager)).setCurrentItem(1);
        Host.idle();
        // The second question is answered wrongly again, so it stays on the list.
        Practice.answer(a, Practice.rightOption(a) == 0 ? 1 : 0);
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.Wrong));
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.error_layout).getVisibility());

        // Back to the overview: one question was answered right, so wrong falls from 2 to 1 and
        // collected stays 0.
        Host.click(a, R.id.baseleft_tv_layout);
        waitCounts(o, "1", "0");
    }

    /** J15: the server's favourites; un-collecting one removes it. */
    @Test
    public void favouritesListUncollectRemovesOne() {
        Activity main = Host.login("13800000001");
        // Both wrong questions are collected as well, so the overview shows 2 and 2.
        practiseWrong(2, 2);
        Activity o = overview(main);
        waitCounts(o, "2", "2");
        Host.click(o, R.id.collect_layout);
        Activity a = Host.follow(o);
        Host.waitUntil(() -> "1/2".equals(text(a.getWindow().getDecorView(), R.id.subject_Count_tv)));
        CheckBox collect = a.findViewById(R.id.collect_iv);
        // The checkbox text shows the state: "已收藏" while collected, "收藏" after the toggle below.
        assertEquals("已收藏", collect.getText().toString());
        Host.click(collect);
        Host.waitUntil(() -> "取消收藏成功".equals(Host.toast()));
        assertEquals("收藏", collect.getText().toString());

        Host.click(a, R.id.baseleft_tv_layout);
        // Un-collecting removes one favourite only: wrong stays "2" and collected falls to "1".
        waitCounts(o, "2", "1");
    }
}
