/*
 * Leaves a 30-second study session unsent, checks that it is kept locally while the server holds
 * no record, then triggers a later upload and waits for the local copy to go. The chapters test
 * triggers the upload by tapping the first chapter row, and also expects the courseware list to
 * open. The home test triggers it by dropping process state with Study.newProcess() and launching
 * the main screen again. Both tests end by requiring exactly one server record ending in 0分30秒.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.study.SuperPlayerListActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J19: a study record left unsent when the study screen was ended is uploaded later, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class PendingRecordTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    private static Object pending() {
        UserInfo u = ReservoirUtils.getUserInfo();
        // The storage key joins the user id, the ID card number and busitype, with a null busitype
        // counted as empty; pending() gives null once the record has been cleared.
        return ReservoirUtils.getStudyVideoInfo_xm(u.getUserId() + u.getIDCardNo() + (u.getBusitype() == null ? "" : u.getBusitype()));
    }

    private static void assertOneRecordOf(String time) {
        List<String> records = Study.records();
        assertEquals(1, records.size());
        // The record text is the failure message, so a wrong duration shows what was actually
        // stored.
        assertTrue(records.get(0), records.get(0).endsWith(time));
    }

    @Test
    public void chaptersScreenUploadsTheLeftRecordBeforeOpeningAChapter() {
        Activity study = Study.chapters();
        Face.frontCamera(study);
        Host.click(study, R.id.baseRight_tv);
        StartStudyCBSActivity s = (StartStudyCBSActivity) Host.follow(study);
        Study.awaitPermissionAsk();
        Face.grantCamera(s);
        Host.waitUntil(() -> s.mCoursewareBean != null);
        Face.studyFor(s, 30);
        Face.leave(s);
        assertNotNull(pending());
        // Zero server records shows that leaving the screen did not upload the session itself.
        assertEquals(0, Study.records().size());

        Study.tapRow(study.findViewById(R.id.video_Lv), 0);
        Host.waitUntil(() -> pending() == null);
        assertTrue(Host.follow(study) instanceof SuperPlayerListActivity);
        assertOneRecordOf("0分30秒");
    }

    @Test
    public void homeUploadsTheLeftRecordWhenTheAppStartsAgain() {
        Activity main = Host.login("13800000001");
        StartStudyCBSActivity s = TimedStudyTest.start(main);
        Face.studyFor(s, 30);
        Face.leave(s);
        assertNotNull(pending());

        // Dropping EventBus and the photo-taker singletons means only what was stored on disk
        // carries into the relaunch.
        Study.newProcess();
        Host.launch(MainActivity.class);
        Host.waitUntil(() -> pending() == null);
        assertOneRecordOf("0分30秒");
    }
}
