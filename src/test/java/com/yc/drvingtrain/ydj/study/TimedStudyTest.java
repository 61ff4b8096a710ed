/*
 * Drives timed video study by calling the activity's play callbacks and advancing time with Face,
 * answering each face check with the student's own face. The first test passes two check-ins and
 * sees the counter at 00:01:00. It then plays the first courseware to its end so the next one
 * loads, and exits with a final check-in, after which Home shows the uploaded time. The second
 * test pauses past five minutes and expects a forced submission that resets the counter and leaves
 * one record. The third seeds almost the whole day's limit, so one more minute ends the study, and
 * Home's ring then refuses to start.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: timed video study with face check-ins, from Home's study ring. The player holds no licence and
 * plays nothing, so the tests report what a licensed player would through the activity's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedStudyTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    /** Taps Home's study ring and lets the study screen register, load the playlist and the player code. */
    static StartStudyCBSActivity start(Activity main) {
        Face.frontCamera(main);
        Host.click(main, R.id.ringProgress2);
        // The ring's start may come after the tap, so the follow waits until a started activity is
        // queued.
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        StartStudyCBSActivity s = (StartStudyCBSActivity) Host.follow(main);
        Study.awaitPermissionAsk();
        Face.grantCamera(s);
        // A non-null courseware bean marks the playlist as loaded, and the tests start playing
        // only after it.
        Host.waitUntil(() -> s.mCoursewareBean != null);
        return s;
    }

    private static String title(Activity s) {
        return ((TextView) s.findViewById(R.id.jie_title_name)).getText().toString();
    }

    /** Home's "today" hours and minutes, once Home has reloaded them. */
    private static String today(Activity main, String minutes) {
        TextView m = main.findViewById(R.id.minute);
        // Home reloads its totals later, so the minutes text is awaited before the hour is read;
        // the result reads hours:minutes, e.g. "0:1".
        Host.waitUntil(() -> minutes.equals(m.getText().toString()));
        return ((TextView) main.findViewById(R.id.hour)).getText() + ":" + m.getText();
    }

    @Test
    public void studyCountsSecondsChecksTheFaceAndUploadsTheHours() {
        Activity main = Host.login("13800000001");
        StartStudyCBSActivity s = start(main);
        assertEquals("驾驶证申领与使用", title(s));
        s.onPlaying();
        Face.seconds(1);
        Face.check(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);
        Face.seconds(60);
        assertEquals("00:01:00", s.right_tv1.getText().toString());
        Face.check(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);

        Face.playedToEnd(s);
        s.onPlayEnd();
        Host.waitUntil(() -> "机动车登记与检验".equals(title(s)));
        s.onPlaying();
        Face.seconds(5);

        Host.click(s, R.id.signout);
        assertEquals("您确定退出当前观看视频", Study.alertMessage());
        Study.ok();
        Face.check(s, Face.own());
        Host.waitUntil(s::isFinishing);
        assertEquals("0:1", today(main, "1"));
    }

    @Test
    public void aLongPauseAsksForACheckInAndSubmitsTheHoursFirst() {
        Activity main = Host.login("13800000001");
        StartStudyCBSActivity s = start(main);
        s.onPlaying();
        Face.seconds(1);
        Face.check(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);
        Face.seconds(60);
        Face.check(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);
        Face.seconds(60);

        s.onPlayPause();
        // Six minutes is more than the five-minute pause limit the alert quotes, so resuming must
        // ask for a submission first.
        Face.pausedMinutesAgo(s, 6);
        s.onPlaying();
        assertEquals("您当前学习暂停时间超过 5 分钟,需要提交学时后才可继续学习", Study.alertMessage());
        Study.ok();
        Face.check(s, Face.own());
        Host.waitUntil(() -> "00:00:00".equals(s.right_tv1.getText().toString()));
        List<String> records = Study.records();
        assertEquals(1, records.size());
        assertTrue(records.get(0), records.get(0).startsWith("驾驶证申领与使用 第1部分 C1") && records.get(0).endsWith("1分59秒"));
    }

    @Test
    public void theDayLimitEndsTheStudyWithACheckInAndUploadThenHomeRefuses() {
        // 4 × 2700 − 60 = 10740 seconds, one minute short of 4 × 2700, so the 61 seconds studied
        // next reach the limit; Home then counts 10740 + 61 seconds, about 180 minutes, shown as
        // "3:0".
        Study.studiedElsewhere(301, 0, 4 * 2700 - 60);
        Activity main = Host.login("13800000001");
        StartStudyCBSActivity s = start(main);
        s.onPlaying();
        Face.seconds(1);
        Face.check(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);
        Face.seconds(60);
        assertEquals("您今天已累计学习 4 学时,已完成今日学时,继续学习将无效", Study.alertMessage());
        Study.ok();
        Face.check(s, Face.own());
        Host.waitUntil(s::isFinishing);
        assertEquals("3:0", today(main, "0"));

        Host.click(main, R.id.ringProgress2);
        Study.awaitAlert("您今天已达到当日最大学时，暂无法学习");
        // No next intent shows that the refusal also keeps Home from opening the study screen.
        assertNull(Host.nextIntent(main));
    }
}
