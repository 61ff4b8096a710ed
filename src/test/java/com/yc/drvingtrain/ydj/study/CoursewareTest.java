/*
 * Checks a chapter's courseware list. chapterOne opens chapter one from the chapters screen, waits
 * for its two wares and lets the screen settle before the tests use it. One test taps the second
 * ware first and expects an order alert, after which the screen plays the ware that is due,
 * started for a result with code 10001. The other records the day's limit after the list is open
 * and expects the next tap to alert and finish the screen.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.study.SuperPlayerListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: a chapter's courseware list, played in order. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    private static Activity chapterOne() {
        Activity study = Study.chapters();
        Study.tapRow(study.findViewById(R.id.video_Lv), 0);
        Activity wares = Host.follow(study);
        assertTrue(wares instanceof SuperPlayerListActivity);
        ListView list = wares.findViewById(R.id.kejian_listview);
        // The list is read only once both wares are in the adapter.
        Host.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Study.settle is the last step before the screen is handed back to the tests.
        Study.settle();
        return wares;
    }

    @Test
    public void listsTheChapterAndPlaysOnlyTheCurrentOneInOrder() {
        Activity wares = chapterOne();
        ListView list = wares.findViewById(R.id.kejian_listview);
        assertEquals(Arrays.asList("驾驶证申领与使用", "15分00秒"), Study.row(list, 0));
        assertEquals(Arrays.asList("机动车登记与检验", "10分00秒"), Study.row(list, 1));

        // Tapping the second ware before the first is out of order.
        Study.tapRow(list, 1);
        assertEquals("请按照顺序播放！", Study.alertMessage());
        Study.ok();
        // After OK a start is awaited, polled since it is not there at once; it must be the play
        // screen.
        Host.waitUntil(() -> shadowOf(wares).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult started = Study.started(wares);
        // The play screen is started for a result with request code 10001.
        assertEquals(10001, started.requestCode);
        Intent play = started.intent;
        assertEquals(StartStudyCBSActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("super_player_activity", play.getStringExtra("intoFlag"));
        assertEquals(1, play.getIntExtra("type", 0));
        assertEquals(4 * 2700, play.getIntExtra("RemainingHours", 0));
    }

    @Test
    public void theDayLimitReachedMeanwhileSendsTheStudentBack() {
        Activity wares = chapterOne();
        // The limit is recorded after the list has loaded, so only the tap can find it.
        Study.studiedElsewhere(301, 0, 4 * 2700);
        Study.tapRow(wares.findViewById(R.id.kejian_listview), 0);
        Study.awaitAlert("您今天已达到当日最大学时，暂无法学习");
        Study.ok();
        // After OK the list screen finishes instead of playing.
        assertTrue(wares.isFinishing());
    }
}
