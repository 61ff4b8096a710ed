/*
 * Checks the video chapters screen that Home's tv_zjml button opens. The tests check the rows it
 * lists and the extras it hands to SuperPlayerListActivity (one chapter) and StartStudyCBSActivity
 * (continue). The second test records study time before the screen opens and expects the day-limit
 * alert instead of a started chapter. The third logs in a different student, switches to
 * kemusi_tv, and expects the marquee to show.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyActivity;
import com.yc.drvingtrain.ydj.ui.activity.study.SuperPlayerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;

/** J16: the video chapters screen from Home's chapter button. */
@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    @Test
    public void homeChapterButtonListsChaptersThenOpensOneAndContinues() {
        Activity main = Host.login("13800000001");
        Host.click(main, R.id.tv_zjml);
        // Study.loaded takes the screen the button started, and the list is read only after it
        // returns.
        Activity study = Study.loaded(Host.follow(main));
        assertTrue(study instanceof StudyActivity);
        ListView list = study.findViewById(R.id.video_Lv);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 reads as chapter, title, watched status and progress "0/2".
        assertEquals(Arrays.asList("第一章", "道路交通安全法律法规", "未观看视频", "0/2"), Study.row(list, 0));
        assertEquals(View.GONE, study.findViewById(R.id.marqueeView).getVisibility());

        Study.tapRow(list, 0);
        // Host.nextIntent reads what the tap started without following it.
        Intent chapter = Host.nextIntent(study);
        assertEquals(SuperPlayerListActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("31", chapter.getStringExtra("parentId"));
        assertEquals(60, chapter.getIntExtra("MinStudyTimeOneFour", 0));
        // The expected remaining value is written as 4 * 2700 = 10800.
        assertEquals(4 * 2700, chapter.getIntExtra("RemainingHours", 0));

        // baseRight_tv continues studying rather than opening a chapter.
        Host.click(study, R.id.baseRight_tv);
        Intent cont = Host.nextIntent(study);
        assertEquals(StartStudyCBSActivity.class.getName(), cont.getComponent().getClassName());
        assertEquals("study_fragment", cont.getStringExtra("intoFlag"));
        assertEquals(300, cont.getIntExtra("validWaitTime", 0));
    }

    @Test
    public void aDayAtTheLimitStopsOpeningAChapter() {
        // Records 4 * 2700 = 10800 against video 301 before the screen opens, the same amount the
        // first test sees as RemainingHours.
        Study.studiedElsewhere(301, 0, 4 * 2700);
        Activity study = Study.chapters();
        Study.tapRow(study.findViewById(R.id.video_Lv), 0);
        assertEquals("您今天已达到当日最大学时，暂无法学习", Study.alertMessage());
        Study.ok();
        // Once the alert is dismissed no chapter is started.
        assertNull(Host.nextIntent(study));
    }

    @Test
    public void hoursToMakeUpShowInTheMarquee() {
        // A different student from the other tests, whose screen is expected to show the marquee.
        Activity main = Host.login("13800000000");
        Host.click(main, R.id.kemusi_tv);
        Host.click(main, R.id.tv_zjml);
        Activity study = Study.loaded(Host.follow(main));
        TextView marquee = study.findViewById(R.id.marqueeView);
        Host.waitUntil(() -> marquee.getVisibility() == View.VISIBLE);
        assertTrue(marquee.getText().toString(), marquee.getText().toString().contains("科目四培训已延期"));
    }
}
