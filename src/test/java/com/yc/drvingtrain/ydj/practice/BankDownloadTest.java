/*
 * Follows the question-bank download from Home's practice ring with Practice.fresh run first. The
 * first tap asks for storage, the grant leads to the download dialog, and the download writes both
 * subject files into the external cache without opening any practice screen. A later tap opens
 * sequential practice. Setting the stored version flag back to 0 makes the next tap offer the
 * dialog again, which is then cancelled.
 */
package com.yc.drvingtrain.ydj.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: downloading and updating the local question bank from a Home practice button. */
@RunWith(RobolectricTestRunner.class)
public class BankDownloadTest {

    @Before
    public void setUp() {
        Practice.fresh();
    }

    @Test
    public void firstTapAsksStorageAndDownloadsBothSubjectsNextTapOpensPracticeAndANewVersionAsksAgain() {
        Activity main = Host.launch(MainActivity.class);
        Host.click(main, R.id.ringProgress3);
        // The explanation dialog must mention storage before grantStorage answers it with OK.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.join("\n", Host.texts(ask.getWindow().getDecorView())).contains("存储权限"));
        Practice.grantStorage(main);
        Dialog d = Practice.waitDialog();
        assertEquals("题库大小:0.01M", ((TextView) d.findViewById(R.id.tiku_size)).getText().toString());
        Host.click(d.findViewById(R.id.download));
        Host.waitUntil(() -> !d.isShowing());
        assertEquals("下载完成", Host.toast());
        File dir = new File(main.getExternalCacheDir(), "exercisesloader/Download");
        // length() returns 0 for a missing file, so this one check covers both files being absent
        // and being empty.
        assertTrue(new File(dir, "11.txt").length() > 0 && new File(dir, "14.txt").length() > 0);
        // A successful download starts nothing by itself; practice opens only on the next tap.
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity practice = Practice.open(main, R.id.ringProgress3);
        assertTrue(practice instanceof ShunXuActivity);

        // a bank stored under an older version is offered again
        SpUtils.put(main, "trolleyQuestionsIsChange", "0");
        Host.click(main, R.id.ringProgress3);
        Dialog again = Practice.waitDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cancelling dismisses the dialog, and no activity was started beforehand.
        Host.click(again.findViewById(R.id.cancle));
        assertFalse(again.isShowing());
    }
}
