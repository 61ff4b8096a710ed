/*
 * Runs three practice modes on a bank downloaded from Home, using Practice's helpers to start
 * screens through controllers, tap options on the current pager page and read the answer sheet.
 * The sequential test logs in and moves to subject four. It answers, jumps through the sheet,
 * confirms a multi-choice answer and collects a question, then closes and reopens the screen to
 * check the saved counts and resume prompt, and finally checks the server's wrong and favourite
 * counts. The intensive and thematic tests run as a guest on a launched MainActivity.
 */
package com.yc.drvingtrain.ydj.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.IntensiveExercisesctivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicDetailAnimalActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicPracticeActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.yc.drvingtrain.ydj.practice.Practice.page;
import static com.yc.drvingtrain.ydj.practice.Practice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J9–J11: practice on the downloaded bank (car group 1): sequential, intensive and thematic. */
@RunWith(RobolectricTestRunner.class)
public class BankPracticeTest {

    @Before
    public void setUp() {
        Practice.fresh();
    }

    /** J9 sequential practice (ShunXuActivity), subject 4. */
    @Test
    public void answersInOrderSheetJumpsMultiConfirmsCollectsReportsAndResumes() {
        // Only this test logs in, because it collects a question and reads the server's counts
        // afterwards; the intensive test shows a guest is asked to log in instead.
        Activity main = Host.login("13800000001");
        Host.click(main, R.id.kemusi_tv);
        Practice.downloadBank(main, R.id.ringProgress3);
        Host.click(main, R.id.ringProgress3);
        // The screen is started through a controller rather than followed, so close() can later
        // run pause, stop and destroy, which the reopen check below depends on.
        ActivityController<ShunXuActivity> c = Practice.start(main);
        ShunXuActivity a = c.get();
        View screen = a.getWindow().getDecorView();
        assertEquals("1/5", text(screen, R.id.subject_Count_tv));
        assertEquals("行经人行横道遇行人正在通过时，应当停车让行。", text(page(a), R.id.tv_title));

        // A right answer moves on at once, so the counter reads 2/5; the wrong answer next stays
        // on question 2 and shows the explanation.
        Practice.answer(a, 0);                                   // right: A
        assertEquals("1", text(screen, R.id.Right));
        assertEquals("2/5", text(screen, R.id.subject_Count_tv));

        Practice.answer(a, 1);                                   // wrong: B, right is A
        View p = page(a);
        assertEquals("1", text(screen, R.id.Wrong));
        assertEquals("2/5", text(screen, R.id.subject_Count_tv));
        assertEquals(View.VISIBLE, p.findViewById(R.id.error_layout).getVisibility());
        assertEquals("B", text(p, R.id.tv_error_answer));
        assertEquals("A", text(p, R.id.tv_right_answer));
        assertEquals("雨天路面湿滑，制动距离变长。", text(p, R.id.right_answer_content));

        ((SlidingUpPanelLayout) a.findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // Cell 0 is green for the right answer, cell 1 red for the wrong one, cell 2 gray for
        // unanswered.
        assertEquals(R.drawable.shape_color_green_circle, Practice.cellMark(screen, 0));   // answer sheet
        assertEquals(R.drawable.shape_color_red_circle, Practice.cellMark(screen, 1));
        assertEquals(R.drawable.shape_color_gray_circle, Practice.cellMark(screen, 2));
        // Cell index 4 is question 5, the multi-choice one, which is why tv_sure is visible there.
        Practice.tapRow(screen, R.id.list, 4);                   // -> question 5
        assertEquals("5/5", text(screen, R.id.subject_Count_tv));
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.tv_sure).getVisibility());
        // Taps on a multi-choice page only select; scoring waits for the confirm, after which
        // Right rises to 2.
        Practice.answer(a, 0);
        Practice.answer(a, 1);
        Practice.answer(a, 3);
        Host.click(page(a).findViewById(R.id.tv_sure));          // multi-choice: A B D, confirm
        assertEquals("2", text(screen, R.id.Right));
        // The right-answer text is each letter followed by two spaces, trailing ones included.
        assertEquals("A  B  D  ", text(page(a), R.id.tv_right_answer));

        Host.click(a, R.id.collect_iv);
        // The success toast follows the server's reply, so it is polled.
        Host.waitUntil(() -> "收藏成功".equals(Host.toast()));
        Practice.close(c);
        // Three questions were answered, 1, 2 and 5, out of five, so Home's ring reads 3/5.
        assertEquals("3/5", text(main.getWindow().getDecorView(), R.id.monikaoshi_progress_num));   // Home's ring

        // on return: counts and the position are offered again
        Host.click(main, R.id.ringProgress3);
        ActivityController<ShunXuActivity> again = Practice.start(main);
        View back = again.get().getWindow().getDecorView();
        // The counts come back from what close() saved, before the resume dialog is answered.
        assertEquals("2", text(back, R.id.Right));
        assertEquals("1", text(back, R.id.Wrong));
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Host.texts(resume.getWindow().getDecorView()).contains("您上次答道第5题，您确定要继续从第5题开始？"));
        // Accepting the resume prompt moves the pager back to question 5.
        Host.click(resume.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5/5", text(back, R.id.subject_Count_tv));
        Practice.close(again);

        // the server has the reported wrong answer and the favourite
        Host.click(main, R.id.tv_cuoti);
        // The error count of 1 is question 2's wrong answer and the favourite count of 1 is
        // question 5.
        Activity overview = Practice.start(main).get();
        assertTrue(overview instanceof ErrorCollectActivity);
        Host.waitUntil(() -> "1".equals(text(overview.getWindow().getDecorView(), R.id.collect_num)));
        assertEquals("1", text(overview.getWindow().getDecorView(), R.id.error_num));
    }

    /** J10 intensive practice keeps the bank's curriculum 8–13 questions; guests can't collect. */
    @Test
    public void intensiveKeepsCurriculumSubsetAnswersRightAndWrongAndAsksGuestsToLogIn() {
        // Launched without login, so this run is a guest's.
        Activity main = Host.launch(MainActivity.class);
        Practice.downloadBank(main, R.id.tv_suijixuexi);
        Activity a = Practice.open(main, R.id.tv_suijixuexi);
        assertTrue(a instanceof IntensiveExercisesctivity);
        View screen = a.getWindow().getDecorView();
        assertEquals("1/3", text(screen, R.id.subject_Count_tv));
        assertEquals("机动车在道路上行驶时，驾驶人应当随身携带机动车驾驶证。", text(page(a), R.id.tv_title));

        // A wrong answer does not advance, so the pager is moved to item 1 by hand and idled until
        // that page's fragment is attached.
        Practice.answer(a, 1);                                   // wrong: B, right is A
        assertEquals("1", text(screen, R.id.Wrong));
        assertEquals("B", text(page(a), R.id.tv_error_answer));
        assertEquals("A", text(page(a), R.id.tv_right_answer));
        ((ViewPager) a.findViewById(R.id.readerViewPager)).setCurrentItem(1);   // swipe on
        Host.idle();
        assertEquals("在没有道路中心线的城市道路上，机动车最高速度不得超过多少？", text(page(a), R.id.tv_title));
        // A right answer advances on its own, from question 2 to 3/3.
        Practice.answer(a, 0);                                   // right: A
        assertEquals("1", text(screen, R.id.Right));
        assertEquals("3/3", text(screen, R.id.subject_Count_tv));
        assertEquals("在高速公路上行驶，最低车速不得低于多少？", text(page(a), R.id.tv_title));

        Host.click(a, R.id.collect_iv);
        // A guest's collect tap opens a login prompt dialog instead of sending anything to the
        // server.
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("您还没有登录，请登录"));
    }

    /** J11 thematic practice: the server's counts, then a category's questions from the bank. */
    @Test
    public void thematicShowsServerCountsAndACategoryOpensItsBankQuestions() {
        Activity main = Host.launch(MainActivity.class);
        Practice.downloadBank(main, R.id.tv_zhuanxiang);
        Activity t = Practice.open(main, R.id.tv_zhuanxiang);
        assertTrue(t instanceof ThematicPracticeActivity);
        // The category counts arrive from the server after the screen opens, so the first is
        // polled before the rest are read.
        Host.waitUntil(() -> "共3题".equals(text(t.getWindow().getDecorView(), R.id.tv_txt)));
        View screen = t.getWindow().getDecorView();
        assertEquals("共2题", text(screen, R.id.tv_img));
        assertEquals("共2题", text(screen, R.id.tv_yes));
        assertEquals("共3题", text(screen, R.id.tv_single));
        GridView grid = t.findViewById(R.id.lv_them);
        // The first cell is built straight from the adapter, so no grid layout is needed before it
        // is read and clicked.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("道路交通信号", text(first, R.id.tv_item_name));
        assertEquals("2题", text(first, R.id.tv_item_num));

        grid.performItemClick(first, 0, 0);
        Activity d = Host.follow(t);
        assertTrue(d instanceof ThematicDetailAnimalActivity);
        View detail = d.getWindow().getDecorView();
        // The first category holds two questions, so the detail screen counts 1/2.
        assertEquals("1/2", text(detail, R.id.subject_Count_tv));
        assertEquals("如图所示，红色信号灯亮时，车辆可以直行通过路口。", text(page(d), R.id.tv_title));
        // B is right in this question, and a right answer moves to the second one.
        Practice.answer(d, 1);                                   // right: B
        assertEquals("1", text(detail, R.id.Right));
        assertEquals("如图所示，路口黄灯持续闪烁时，应当怎样通过？", text(page(d), R.id.tv_title));
        // A wrong answer stays on the page and shows the explanation from right_answer_content.
        Practice.answer(d, 0);                                   // wrong: A, right is B
        assertEquals("1", text(detail, R.id.Wrong));
        assertEquals("黄灯闪烁时应注意瞭望，确认安全后通过。", text(page(d), R.id.right_answer_content));
    }
}
