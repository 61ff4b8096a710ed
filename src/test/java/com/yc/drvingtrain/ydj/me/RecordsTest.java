/*
 * Checks two lists reached from the Me tab under Robolectric: the per-subject hours query after
 * study time is recorded, and the paged school notices, one of which opens in the web page. Each
 * test opens its list through row() and reads it only once the server's entries have arrived.
 */
package com.yc.drvingtrain.ydj.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.NewsActivity;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's lists: J29 hours per subject, J26 school notices (J32, the mock-exam records, is in exam.MockExamTest). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /**
     * Taps a Me tab row and returns the activity that tap started.
     */
    private static Activity row(MyFragment me, int id) {
        Host.click(me.getView().findViewById(id));
        return Host.follow(me.getActivity());
    }

    @Test
    public void hoursQueryListsTheHoursPerSubject() {
        MyFragment me = Me.open("13800000001");
        // 3000 here, against 1800 in ProfileTest, is what makes subject four read 11.1 in the list
        // below.
        Me.studyTime(me.getActivity(), 2001, 4, 401, 3000);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.rl_search).getVisibility());
        Activity hours = row(me, R.id.rl_search);
        assertTrue(hours instanceof HourseQueryActivity);
        ListView list = hours.findViewById(R.id.lv_list);
        // One entry per subject, four in all, is expected before any text is read.
        Host.waitUntil(() -> list.getCount() == 4);
        assertTrue(Host.allText(hours).contains("科目一\n0.0\n0\n0"));
        // Only laid-out rows have text, so the list is scrolled to the fourth row and idled before
        // it is read.
        list.setSelection(3);
        Host.idle();
        assertTrue(Host.allText(hours).contains("科目四\n11.1\n1\n5"));
    }

    @Test
    public void noticesAreListedPagedAndOpenInTheWebPage() {
        MyFragment me = Me.open("13800000001");
        Activity news = row(me, R.id.rl_news);
        assertTrue(news instanceof NewsActivity);
        ListView list = news.findViewById(R.id.lv_news);
        Host.waitUntil(() -> list.getCount() == 2);
        // A negative pull drags upward to load the next page; the count staying at 2 shows the
        // server has no further notices.
        Me.pull(news.findViewById(R.id.smartRefresh_yuyue), -600);
        Host.waitUntil(() -> !Host.dialog().isShowing());
        assertEquals(2, list.getCount());
        assertTrue(Host.allText(news).contains("关于理论学时学习的通知\n2024-03-01\n阅读 \n0\n清明节放假安排"));

        // Position 1 is the second notice, and its page URL is read from the lowercase "url"
        // extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent web = Host.nextIntent(news);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.service.example:10003/files/news/2.html", web.getStringExtra("url"));
    }
}
