/*
 * Opens study screens directly with the extras they read: study records, video rating, the two
 * face-photo screens and the full-screen player. The records test seeds two study times and
 * expects them in one subject group, newest first. The rating test expects an empty comment to be
 * refused before a rating is posted. The photo tests give the first screen a match and the second
 * a mismatch, and check the result code and actionFalg each returns.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.FullScreenPlayerActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.FaceComparisonPhotoActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.FaceComparisonPhotoActivity2;
import com.yc.drvingtrain.ydj.ui.activity.home.VideoEvaluateActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.StudyRecoredActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of the study part that nothing in the code starts (J49 and the face-photo screens), opened as the
 * host would with the extras their code reads, for a logged-in bound student.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    @Test
    public void studyRecordsListWhatTheServerHolds() {
        // Two records: 600 seconds on video 301, then 1500 seconds on 303.
        Study.studiedElsewhere(301, 0, 600);
        Study.studiedElsewhere(303, 0, 1500);
        Host.login("13800000001");
        Activity records = Host.launch(StudyRecoredActivity.class);
        ExpandableListView list = records.findViewById(R.id.expandable_list_view);
        Host.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(Arrays.asList("科目一"), Host.texts(list.getExpandableListAdapter().getGroupView(0, true, null, list)));
        // The first child row's texts are joined with spaces so its start and end can be checked.
        String newest = String.join(" ", Host.texts(list.getExpandableListAdapter().getChildView(0, 0, false, null, list)));
        // 25分00秒 is 1500 seconds (25 × 60), so the first child is the later record on 303.
        assertTrue(newest, newest.startsWith("交通信号灯 第1部分 C1") && newest.endsWith("25分00秒"));
        // The group holds both seeded records.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void videoEvaluationNeedsACommentThenPostsTheRating() {
        Host.login("13800000001");
        Intent i = new Intent();
        i.putExtra("videoId", "301");
        i.putExtra("subjectId", "1");
        Activity rate = Host.launch(VideoEvaluateActivity.class, i);
        // Submitting before any comment is typed must only toast, not post.
        Host.click(rate, R.id.baseRight_tv);
        assertEquals("评价内容不可为空", Host.toast());

        ((RatingBar) rate.findViewById(R.id.ratingCarBar1)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.ratingCarBar2)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.ratingCarBar3)).setRating(4);
        ((TextView) rate.findViewById(R.id.input_et)).setText("讲得清楚");
        // With three ratings and a comment the post goes through; the screen finishes and the
        // success toast shows.
        Host.click(rate, R.id.baseRight_tv);
        Host.waitUntil(rate::isFinishing);
        assertEquals("评价成功", Host.toast());
    }

    @Test
    public void facePhotoScreensAnswerWithTheCheckInResult() {
        Activity main = Host.login("13800000001");
        // The front camera is added before the photo screen is launched.
        Face.frontCamera(main);
        Intent i = new Intent();
        i.putExtra("threshold", 90);
        FaceComparisonPhotoActivity one = Host.launch(FaceComparisonPhotoActivity.class, i);
        assertEquals("人脸比对拍照", ((TextView) one.findViewById(R.id.baseCenter_tv)).getText().toString());
        // One second passes before the preview surface is handed over.
        Face.seconds(1);
        Face.surface(one.getWindow().getDecorView());
        Face.shoot(() -> one.getWindow().getDecorView(), Face.own());
        Host.waitUntil(one::isFinishing);
        // A match returns result 10009 with actionFalg 1 and an uploaded photo URL.
        assertEquals(10009, shadowOf(one).getResultCode());
        assertEquals(1, shadowOf(one).getResultIntent().getIntExtra("actionFalg", 0));
        assertTrue(shadowOf(one).getResultIntent().getStringExtra("faceUrl").contains("/files/upload/"));

        // Study.newProcess runs between the two photo screens.
        Study.newProcess();
        FaceComparisonPhotoActivity2 two = Host.launch(FaceComparisonPhotoActivity2.class, i);
        Face.surface(two.getWindow().getDecorView());
        Face.shoot(() -> two.getWindow().getDecorView(), Face.picture("http://www.service.example:10003/files/face/1002.png"));
        // Waits for the mismatch dialog, identified by its dialog_ok button.
        Host.waitUntil(() -> Host.dialog() != null && Host.dialog().isShowing() && Host.dialog().findViewById(R.id.dialog_ok) != null);
        Dialog mismatch = Host.dialog();
        // A mismatch does not end the screen until the dialog is answered.
        assertFalse(two.isFinishing());
        Host.click(mismatch.findViewById(R.id.dialog_ok));
        assertTrue(two.isFinishing());
        assertEquals(10009, shadowOf(two).getResultCode());
        // The mismatch result also uses 10009 but with actionFalg 2.
        assertEquals(2, shadowOf(two).getResultIntent().getIntExtra("actionFalg", 0));
    }

    @Test
    public void fullScreenPlayerOpens() {
        // Opened with no extras, it must still not finish.
        Activity player = Host.launch(FullScreenPlayerActivity.class);
        assertFalse(player.isFinishing());
    }
}
