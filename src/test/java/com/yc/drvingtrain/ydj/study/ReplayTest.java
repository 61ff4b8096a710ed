/*
 * Posts a finished 900-second session for video 301, opens the first chapter row and then its
 * courseware list, and taps the first courseware, which must warn that studying it again counts no
 * hours. The replay screen is launched by hand from the intent the list asked for. It is then
 * checked for its title, its total time and the player's video id. After 120 reported seconds and
 * a confirmed exit, the server must still hold only one record, the posted one.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSLearnedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: a learned courseware replays from the courseware list, with no counter and no upload. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aLearnedCoursewareReplaysWithoutCountingHours() {
        Study.studiedElsewhere(301, 1, 900);
        Activity study = Study.chapters();
        assertEquals(Arrays.asList("第一章", "道路交通安全法律法规", "上次观看到驾驶证申领与使用", "1/2"), Study.row(study.findViewById(R.id.video_Lv), 0));
        Study.tapRow(study.findViewById(R.id.video_Lv), 0);
        Activity wares = Host.follow(study);
        ListView list = wares.findViewById(R.id.kejian_listview);
        // Two coursewares are expected for this chapter; settle then lets calls that change
        // nothing on screen finish before the tap.
        Host.waitUntil(() -> list.getAdapter().getCount() == 2);
        Study.settle();

        Study.tapRow(list, 0);
        assertEquals("当前课件为已学课件,继续学习不计学时！", Study.alertMessage());
        Study.ok();
        Intent replay = Host.nextIntent(wares);
        assertEquals("387702290000301", replay.getStringExtra("coursePath"));
        StartStudyCBSLearnedActivity r = Host.launch(StartStudyCBSLearnedActivity.class, replay);
        Host.waitUntil(() -> "驾驶证申领与使用".equals(text(r, R.id.jie_title_name)));
        assertEquals("00:15:00", text(r, R.id.all_time));
        // The player model is read by reflection and polled, because its video id is filled in
        // later than the title.
        Host.waitUntil(() -> ReflectionHelpers.<SuperPlayerModel>getField(r, "model").videoId != null);
        assertEquals("387702290000301", ReflectionHelpers.<SuperPlayerModel>getField(r, "model").videoId.fileID);

        r.onPlaying();
        Face.seconds(120);
        r.onPlayPause();
        Host.click(r, R.id.baseleft_tv_layout);
        assertEquals("您确定退出当前观看视频", Study.alertMessage());
        Study.ok();
        assertTrue(r.isFinishing());
        Study.settle();
        // One record means only the seeded one: the 120 replayed seconds added nothing.
        assertEquals(1, Study.records().size());
    }
}
