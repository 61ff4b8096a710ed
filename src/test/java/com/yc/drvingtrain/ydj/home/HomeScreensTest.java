/*
 * Opens the screens the Home tab links to and checks that each shows what the server gives: the
 * exam and training guides, paged notices and industry news with their web pages, FAQ entries from
 * Home and from the full list, and the study-hours query. The open helper taps a Home view,
 * follows the started activity through Host.follow and asserts its class. openRow does the same
 * for one row of a news-style ListView. Some tests run logged out through Host.launch, others log
 * in first with a seed phone number.
 */
package com.yc.drvingtrain.ydj.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ExamProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.IndustryActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.MyWebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ProblemMoreActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudetnNewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24–J29: the guides, notices, industry news, FAQ and hours query the Home tab opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /**
     * Fails at once when the tap starts a different screen than expected, so later steps never run
     * on the wrong activity.
     */
    private static Activity open(Activity main, int id, Class<? extends Activity> expected) {
        Host.click(main, id);
        Activity a = Host.follow(main);
        assertEquals(expected, a.getClass());
        return a;
    }

    /** The screen a list row opens, started as the system would. */
    private static Activity openRow(Activity list, int row) {
        ListView lv = list.findViewById(R.id.lv_news);
        // getChildAt counts laid-out rows, so row must be one the ListView has drawn; position and
        // id are both passed as row.
        lv.performItemClick(lv.getChildAt(row), row, row);
        return Host.follow(list);
    }

    @Test
    public void examAndTrainingGuidesShowWhatTheServerGives() {
        MainActivity main = Host.launch(MainActivity.class);
        Activity exam = open(main, R.id.tv_exam_tree, ExamProcessActivity.class);
        ImageView examImage = exam.findViewById(R.id.url_image);
        // The guide image arrives asynchronously, so its drawable is polled.
        Host.waitUntil(() -> examImage.getDrawable() != null);
        GSYVideoPlayer player = exam.findViewById(R.id.detail_player);
        Host.click(((ViewGroup) player).getChildAt(2));   // the player's start button
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        Activity study = open(main, R.id.tv_pxlc, StudyProcessActivity.class);
        ImageView studyImage = study.findViewById(R.id.url_image);
        Host.waitUntil(() -> studyImage.getDrawable() != null);
    }

    @Test
    public void noticesAndIndustryNewsListPageAndOpenAnItem() {
        Activity main = Host.login("13800000001");
        // isShown is true only when the icon and every one of its parents is visible.
        Host.waitUntil(() -> main.findViewById(R.id.iv_notice).isShown());
        Activity news = open(main, R.id.iv_notice, StudetnNewsActivity.class);
        Host.waitUntil(() -> Host.allText(news).contains("关于理论学时学习的通知"));
        assertTrue(Host.allText(news).contains("清明节放假安排"));
        HomeSteps.pull(news.findViewById(R.id.smartRefresh_yuyue), -600);   // the next page has nothing more
        // After the load-more pull the list must still hold exactly the first page's 2 notices.
        Host.waitUntil(() -> ((ListView) news.findViewById(R.id.lv_news)).getAdapter().getCount() == 2);
        Activity item = openRow(news, 0);
        assertEquals(WebViewActivity.class, item.getClass());
        assertEquals("http://www.service.example:10003/files/news/1.html", shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());

        Activity industry = open(main, R.id.iv_information, IndustryActivity.class);
        Host.waitUntil(() -> Host.allText(industry).contains("新版驾驶人考试内容说明"));
        // Row 1 is the second industry item, whose page is 2.html.
        Activity page = openRow(industry, 1);
        assertEquals("http://www.service.example:10003/files/industry/2.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void faqFromHomeAndFromTheFullListShowsTheQuestion() {
        MainActivity main = Host.launch(MainActivity.class);
        RecyclerView top = main.findViewById(R.id.problem_mRecyclerView);
        // getChildCount counts laid-out rows, so this waits until both FAQ rows are on screen
        // before tapping the second.
        Host.waitUntil(() -> top.getChildCount() == 2);
        Host.click(top.getChildAt(1).findViewById(R.id.item_layout));
        Activity detail = Host.follow(main);
        assertEquals(MyWebViewActivity.class, detail.getClass());
        Host.waitUntil(() -> Host.allText(detail).contains("忘记密码怎么办？"));
        // The answer is loaded as HTML data with a base URL rather than by URL, so it is read from
        // the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("通过手机验证码重置密码"));

        Activity more = open(main, R.id.problem_more_layout, ProblemMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.rc_problems);
        Host.waitUntil(() -> all.getChildCount() == 3);
        Host.click(all.getChildAt(2).findViewById(R.id.item_layout));
        // The third question's intent is taken and checked before it is launched by hand; it
        // carries isMore 5.
        Intent asked = Host.nextIntent(more);
        assertEquals(5, asked.getIntExtra("isMore", 0));
        Activity third = Host.launch(MyWebViewActivity.class, asked);
        Host.waitUntil(() -> Host.allText(third).contains("模拟考试多少分合格？"));
    }

    @Test
    public void hoursQueryNeedsLoginAndShowsTheSubjectsHours() throws Exception {
        MainActivity out = Host.launch(MainActivity.class);
        Host.click(out, R.id.tv_study_record);
        // Logged out, the tap raises an alert on main asking to log in.
        assertTrue(HomeSteps.asking(out, "您还没有登录，请登录"));

        // Posted before login so the hours screen has it: 6000 / 32400 ≈ 0.185 shows as 18.5, and
        // 6000 − 2 × 2700 leaves 600 s, the 10 minutes.
        HomeSteps.studiedElsewhere(2001, 1, 6000);
        Activity main = Host.login("13800000001");
        Activity hours = open(main, R.id.tv_study_record, HourseQueryActivity.class);
        // Waits for the first subject's label; the whole table is then compared as one string, one
        // value per line.
        Host.waitUntil(() -> Host.allText(hours).contains("科目一"));
        // subject 1: 6000 s of the 12 × 2700 s needed, 2 class hours and 10 minutes
        assertTrue(Host.allText(hours).contains("科目一\n18.5\n2\n10\n科目二\n0.0"));
    }
}
