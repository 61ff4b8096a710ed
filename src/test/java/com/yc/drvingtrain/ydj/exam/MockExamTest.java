/*
 * Drives a mock exam from Home through the rules screen to the question screen, then checks the
 * record the Me tab lists. setUp routes RxJava's computation scheduler to the clock field so the
 * test moves the exam timer itself, and tearDown resets the plugins for other tests. startExam
 * does the shared steps: wait for Home to load, open the rules and check them, confirm, grant the
 * requested permissions by hand, and wait for the first of five questions. answer taps an option
 * row in the ReadExaminationFragment of the pager's current page, and answerSheet jumps to a
 * question through the answer sheet.
 */
package com.yc.drvingtrain.ydj.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ExaminationActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.SimulationActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ExamRecoredActivity;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadExaminationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 mock exam (Home -> ExaminationActivity -> SimulationActivity) and J32 its record (Me -> ExamRecoredActivity). */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    /** The exam clock (Flowable.intervalRange on the computation scheduler), moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        Host.freshServer();
        // The handler is set before login so the exam's interval, created later, runs on the test
        // clock rather than in real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Logs in, taps Home's mock-exam button, checks the rules shown, starts and grants the permissions. */
    private SimulationActivity startExam(MainActivity main) {
        // Waiting for the city shows that Home has its data before its button is tapped.
        Host.waitUntil(() -> "示例市".equals(text(main, R.id.tv_address)));  // Home has its city, as a user sees it
        Host.click(main, R.id.tv_monikaoshi);
        ExaminationActivity rules = (ExaminationActivity) Host.follow(main);
        Host.waitUntil(() -> Host.allText(rules).contains("合格标准    90分"));
        String text = Host.allText(rules);
        assertTrue(text, text.contains("考试时间    45分钟") && text.contains("考试车型    C1"));

        Host.click(rules, R.id.start_Examation_tv);
        // The start button opens a confirmation dialog, and its OK is what makes the rules screen
        // request permissions.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(rules).getLastRequestedPermission();
        // The request is only recorded, so the test grants it on the application and calls
        // onRequestPermissionsResult with all PERMISSION_GRANTED. This is what lets the rules
        // screen go on to SimulationActivity.
        shadowOf(rules.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        rules.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        SimulationActivity exam = (SimulationActivity) Host.follow(rules);
        Host.waitUntil(() -> "1/5".equals(text(exam, R.id.subject_Count_tv)));
        // triggerActions runs what is due at the clock's current time without moving it, so the
        // timer shows its starting value.
        clock.triggerActions();
        Host.idle();
        return exam;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps option {@code option} (0 = A) of the question page now shown. */
    private static void answer(SimulationActivity exam, int option) {
        int page = ((ViewPager) exam.findViewById(R.id.readerViewPager)).getCurrentItem();
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold several pages at once, and the "position" argument
            // picks the page the pager shows.
            if (f instanceof ReadExaminationFragment && f.getArguments().getInt("position") == page) {
                RecyclerView options = f.getView().findViewById(R.id.lv_item_answer);
                // The option index is the child index among the list's laid-out rows, so 0 taps A.
                Host.click(options.getChildAt(option).findViewById(R.id.layout));
                return;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static void answerSheet(SimulationActivity exam, int question) {
        RecyclerView sheet = exam.findViewById(R.id.list);
        // question is a zero-based child index on the sheet, so 2 jumps to the third question.
        Host.click(sheet.getChildAt(question));
    }

    @Test
    public void examWithRightAndWrongAnswersPostsTheScoreAndMeListsIt() {
        MainActivity main = (MainActivity) Host.login("13800000001");
        SimulationActivity exam = startExam(main);
        assertTrue(Host.allText(exam).contains("机动车在道路上行驶时，驾驶人应当随身携带机动车驾驶证。"));
        assertEquals("45:00", text(exam, R.id.tv_timer));
        // 45:00 less 90 seconds gives 43:30.
        clock.advanceTimeBy(90, TimeUnit.SECONDS);
        Host.idle();
        assertEquals("43:30", text(exam, R.id.tv_timer));

        // C1 subject 1: five questions of 20 points. 1 right (A), 2 wrong (A, the answer is B), 3 right (A).
        answer(exam, 0);
        // Answering moves the pager to the next question.
        assertEquals("2/5", text(exam, R.id.subject_Count_tv));
        answer(exam, 0);
        answerSheet(exam, 2);
        answer(exam, 0);
        assertEquals("2", text(exam, R.id.Right));
        assertEquals("1", text(exam, R.id.Wrong));

        Host.click(exam.right_tv1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Two right of five at 20 points each gives 40, below the pass mark of 90.
        assertEquals("您当前得分为40，未及格，确定交卷吗？", shadowOf(confirm).getMessage().toString());
        Host.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitUntil(exam::isFinishing);
        assertEquals("交卷成功", Host.toast());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        Host.idle();
        // rl_video on the Me tab opens the exam record list.
        Host.click(main, R.id.rl_video);
        ExamRecoredActivity records = (ExamRecoredActivity) Host.follow(main);
        ListView list = records.findViewById(R.id.lv_list);
        Host.waitUntil(() -> list.getChildCount() == 1);
        List<String> row = Host.texts(list.getChildAt(0));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // subList(size-4, size-1) takes the three texts before the last one: subject, score and
        // car type. The last text starts with today's date in yyyy-MM-dd.
        assertEquals(row.toString(), Arrays.asList("科目1", "40", "C1"), row.subList(row.size() - 4, row.size() - 1));
        assertTrue(row.toString(), row.get(row.size() - 1).startsWith(today));
    }

    @Test
    public void timeRunningOutShowsTheScoreAndClosesWithoutARecord() {
        MainActivity main = (MainActivity) Host.login("13800000001");
        SimulationActivity exam = startExam(main);
        answer(exam, 0);
        exam.onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要交卷吗？", shadowOf(back).getMessage().toString());
        // The negative button keeps the exam running.
        Host.click(back.getButton(DialogInterface.BUTTON_NEGATIVE));

        // 90 steps of 30 seconds make 2700 seconds, exactly the 45 minutes.
        for (int step = 0; step < 45 * 2; step++) {  // half a minute at a time, as the screen keeps up
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            Host.idle();
        }
        // The finished display uses a full-width colon, unlike the running "45:00".
        assertEquals("00：00", text(exam, R.id.tv_timer));
        AlertDialog out = ShadowAlertDialog.getLatestAlertDialog();
        // Only the first answer was given, and it was right: 20 points.
        assertEquals("当前答题时间已到，您当前的分数为20分，请交卷", shadowOf(out).getMessage().toString());
        Host.click(out.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(exam.isFinishing());
        assertEquals("交卷成功", Host.toast());

        ExamRecoredActivity records = Host.launch(ExamRecoredActivity.class);
        // A visible empty view shows that a timed-out exam left no record.
        Host.waitUntil(() -> records.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }
}
