/*
 * Checks the face check-in that appears inside the timed study. Playback starts and one second
 * later the check-in screen shows. A picture that is not the student's brings up a dialog with
 * both images; retrying with the own photo signs the student in and returns to video study. Sixty
 * seconds later a second mismatch is answered with dialog_ok, which ends the study screen.
 * mismatchShown waits until that dialog is showing.
 */
package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J20: the face check-in inside the timed study. The camera is Robolectric's; the picture it would take
 * is the student's own reference photo (a match) or another student's (a mismatch).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    @Before
    public void setUp() {
        Study.fresh();
    }

    private static Dialog mismatchShown() {
        // Requiring dialog_ok makes sure the dialog found is the mismatch dialog, not some other
        // dialog.
        Host.waitUntil(() -> Host.dialog() != null && Host.dialog().isShowing() && Host.dialog().findViewById(R.id.dialog_ok) != null);
        return Host.dialog();
    }

    @Test
    public void aMismatchShowsPhotoAgainstReferenceThenRetryMatchesAndGiveUpLeaves() {
        Activity main = Host.login("13800000001");
        StartStudyCBSActivity s = TimedStudyTest.start(main);
        s.onPlaying();
        // One second after play starts, the title must be the check-in's.
        Face.seconds(1);
        assertEquals("人脸比对拍照", ((TextView) s.findViewById(R.id.baseCenter_tv)).getText().toString());
        Face.check(s, Face.picture("http://www.service.example:10003/files/face/1002.png"));

        Dialog mismatch = mismatchShown();
        assertEquals(s.getString(R.string.ocr_fail), ((TextView) mismatch.findViewById(R.id.dialog_msg)).getText().toString());
        assertNotNull(mismatch.findViewById(R.id.paizhao_image));
        assertNotNull(mismatch.findViewById(R.id.touxiang_image));
        // dialog_on retries; the check-in screen is still there, so only a new picture is
        // delivered, with no new surface.
        Host.click(mismatch.findViewById(R.id.dialog_on));
        Host.waitUntil(() -> !mismatch.isShowing());
        Face.shoot(s, Face.own());
        Host.waitUntil(() -> Face.shown(s) == null);
        assertEquals("已签到", ((TextView) s.findViewById(R.id.signin)).getText().toString());
        assertEquals("视频学习", ((TextView) s.findViewById(R.id.baseCenter_tv)).getText().toString());

        // Sixty more seconds bring the next check-in, answered with a second non-matching photo.
        Face.seconds(60);
        Face.check(s, Face.picture("http://www.service.example:10003/files/face/1003.png"));
        // dialog_ok gives up on the mismatch, and the study screen finishes.
        Host.click(mismatchShown().findViewById(R.id.dialog_ok));
        Host.waitUntil(s::isFinishing);
    }
}
