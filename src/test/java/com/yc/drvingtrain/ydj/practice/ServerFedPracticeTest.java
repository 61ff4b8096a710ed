/*
 * Drives three practice screens that are launched straight from intents (random practice, the
 * chapter list with its chapter practice, and practice by question type) and checks their
 * counters, option marks and recite view. setUp resets the data and logs in one student for every
 * test. extras builds the intent each screen reads, and waitCount polls the question counter until
 * it shows the expected "current/total" text. The random test carries its result across screens:
 * the question it answers wrongly is the single question NanDianActivity then lists, with its
 * wrong-answer count.
 */
package com.yc.drvingtrain.ydj.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.exam.NanDianActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.SuiJiActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicDetailActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ZhangJieActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ZhangJieListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yc.drvingtrain.ydj.practice.Practice.mark;
import static com.yc.drvingtrain.ydj.practice.Practice.page;
import static com.yc.drvingtrain.ydj.practice.Practice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J48: the server-fed practice screens nothing in the code starts (declared in the manifest),
 * started with the extras they read; subject 1, car C1 (group 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFedPracticeTest {

    @Before
    public void setUp() {
        // Reset comes first, then the login, so every test starts from the same student and the
        // same practice state.
        Practice.fresh();
        Host.login("13800000001");
    }

    private static Intent extras(String... kv) {
        // Every screen gets subject "1" and area "370100"; the pairs in kv add further keys, e.g.
        // extras("specialType", "1", "questionType", "2") yields four extras.
        Intent i = new Intent().putExtra("type", "1").putExtra("cityAreaCode", "370100");
        // kv is read as key/value pairs, so it must have an even length; an odd one throws on kv[k
        // + 1] for the last key.
        for (int k = 0; k < kv.length; k += 2) {
            i.putExtra(kv[k], kv[k + 1]);
        }
        return i;
    }

    private static void waitCount(Activity a, String count) {
        // The counter is compared as text, so count must be written exactly as shown, e.g. "1/5".
        Host.waitUntil(() -> count.equals(text(a.getWindow().getDecorView(), R.id.subject_Count_tv)));
    }

    @Test
    public void randomPracticeMarksRightAndWrongRecitesAndDifficultListsTheWrongOne() {
        Activity a = Host.launch(SuiJiActivity.class, extras());
        waitCount(a, "1/5");
        View screen = a.getWindow().getDecorView();
        // rightOption gives the correct option's index, 0 being A; answering it must raise Right
        // to "1" and turn that option green.
        int right = Practice.rightOption(a);
        Practice.answer(a, right);
        assertEquals("1", text(screen, R.id.Right));
        assertEquals(R.drawable.shape_color_green_circle, mark(page(a), right));

        ((ViewPager) a.findViewById(R.id.readerViewPager)).setCurrentItem(1);
        // Lets the pager settle on the second page before the counter and page are read.
        Host.idle();
        assertEquals("2/5", text(screen, R.id.subject_Count_tv));
        // The second question's title is kept to check that the recite pager and the
        // difficult-questions screen show this same question.
        String wrongTitle = text(page(a), R.id.tv_title);
        right = Practice.rightOption(a);
        // Any index other than the right one is wrong: right 0 gives 1, right 2 gives 0.
        int wrong = right == 0 ? 1 : 0;
        Practice.answer(a, wrong);
        assertEquals("1", text(screen, R.id.Wrong));
        // A wrong answer marks the chosen option red and still shows the correct one green.
        assertEquals(R.drawable.shape_color_red_circle, mark(page(a), wrong));
        assertEquals(R.drawable.shape_color_green_circle, mark(page(a), right));

        Host.click(a, R.id.beiti_tv);                             // recite: answer and analysis shown
        // The recite view is read from its own pager, readerViewPager_bt, not the practice pager.
        View recite = page(a, R.id.readerViewPager_bt);
        assertEquals(wrongTitle, text(recite, R.id.tv_title));
        assertEquals(R.drawable.shape_color_green_circle, mark(recite, right));
        // The answer letter comes from the index: right = 2 gives 'A' + 2 = 'C'.
        assertEquals(String.valueOf((char) ('A' + right)), text(recite, R.id.tv_right_answer));
        assertEquals(View.VISIBLE, recite.findViewById(R.id.subject_jx_layout).getVisibility());

        // It is launched only after the wrong answer above, so its one question ("1/1") is that
        // question.
        Activity hard = Host.launch(NanDianActivity.class, extras());
        waitCount(hard, "1/1");
        assertEquals(wrongTitle, text(page(hard), R.id.tv_title));
        assertEquals("答错:1", text(page(hard), R.id.tv_error_num));
    }

    @Test
    public void chapterListOpensTheChaptersQuestions() {
        Activity list = Host.launch(ZhangJieListActivity.class, extras());
        ListView lv = list.findViewById(R.id.lv_list);
        // The adapter stays null until the chapters are loaded, so the test waits for it before
        // counting rows.
        Host.waitUntil(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("道路交通信号", text(row, R.id.tv_item_name));
        // Clicking row 0 starts ZhangJieActivity, and Host.follow returns that started screen.
        lv.performItemClick(row, 0, 0);
        Activity a = Host.follow(list);
        assertTrue(a instanceof ZhangJieActivity);
        waitCount(a, "1/2");
        assertEquals("如图所示，红色信号灯亮时，车辆可以直行通过路口。", text(page(a), R.id.tv_title));
        // Index 1 is option B, the correct answer here, so Right becomes "1".
        Practice.answer(a, 1);                                    // right: B
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.Right));
        assertEquals(R.drawable.shape_color_green_circle, mark(page(a), 1));
    }

    @Test
    public void byTypeShowsTheServersSingleChoiceQuestions() {
        // specialType and questionType are added on top of the base extras; the screen is expected
        // to show three questions.
        Activity a = Host.launch(ThematicDetailActivity.class, extras("specialType", "1", "questionType", "2"));
        waitCount(a, "1/3");
        assertEquals("在没有道路中心线的城市道路上，机动车最高速度不得超过多少？", text(page(a), R.id.tv_title));
        // Index 2 is C and the right answer is A, so Wrong becomes "1" and only C turns red.
        Practice.answer(a, 2);                                    // wrong: C, right is A
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.Wrong));
        assertEquals(R.drawable.shape_color_red_circle, mark(page(a), 2));
    }
}
