package com.yc.drvingtrain.ydj.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.me.StudyRecoredActivity;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic3;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the study tests need beyond Host: list rows, the latest alert, and study done on another device. */
final class Study {
    private Study() {
    }

    /** A fresh server and a fresh app process. */
    static void fresh() {
        Host.freshServer();
        newProcess();
    }

    /**
     * The app's process ends and starts again (its files stay): drops what screens of the old process left
     * in statics, EventBus subscribers and the photo takers' singletons.
     */
    static void newProcess() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (Class<?> c : new Class<?>[]{InitTimetoTakePic3.class, InitTimetoTakePic.class}) {
                Field itt = c.getDeclaredField("mInstance");
                itt.setAccessible(true);
                itt.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in the bound seed student and opens the chapters screen from Home's chapter button. */
    static Activity chapters() {
        Activity main = Host.login("13800000001");
        Host.click(main, R.id.tv_zjml);
        return loaded(Host.follow(main));
    }

    /** Waits until the chapters screen has its chapters, and then its timing limits and marquee. */
    static Activity loaded(Activity study) {
        ListView list = study.findViewById(R.id.video_Lv);
        Host.waitUntil(() -> list.getAdapter().getCount() > 0);
        settle();
        return study;
    }

    /**
     * Runs the main looper until the app's calls have come back and nothing new has arrived for a moment,
     * for the calls whose answer shows nowhere on screen.
     */
    static void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                Host.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest start the given activity asked for, with its request code (-1 for a plain start). */
    static ShadowActivity.IntentForResult started(Activity from) {
        ShadowActivity.IntentForResult latest = shadowOf(from).getNextStartedActivityForResult();
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // drops the older ones
        }
        return latest;
    }

    /** The shown texts of row i, as the list's adapter draws it. */
    static List<String> row(ListView list, int i) {
        return Host.texts(list.getAdapter().getView(i, null, list));
    }

    /** A tap on row i. */
    static void tapRow(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, list.getAdapter().getItemId(i));
        Host.idle();
    }

    /** The study records the server holds, as StudyRecoredActivity lists them (one line per record). */
    static List<String> records() {
        Activity a = Host.launch(StudyRecoredActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandable_list_view);
        Host.waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.add(String.join(" ", Host.texts(adapter.getChildView(g, c, false, null, list))));
            }
        }
        a.finish();
        return out;
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String alertMessage() {
        AlertDialog d = alert();
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    /** Waits until the latest alert shows the message. */
    static void awaitAlert(String message) {
        Host.waitUntil(() -> message.equals(alertMessage()));
    }

    /** Waits for EasyPermission's explanation of the camera permission. */
    static void awaitPermissionAsk() {
        Host.waitUntil(() -> alert() != null && alert().isShowing()
                && shadowOf(alert()).getTitle().toString().endsWith("摄像头权限"));
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the latest alert. */
    static void press(int which) {
        Host.click(alert().getButton(which));
    }

    static void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Study time the student earned on another device, posted straight to the stand-in server. */
    static void studiedElsewhere(int videoId, int finished, int seconds) {
        try {
            URL url = new URL("http://www.service.example:10003/jpyyServiceGJJP/student/addStudyRecordNew.do?studentId=2001"
                    + "&subjectId=1&videoId=" + videoId + "&isFinish=" + finished + "&playPoint=0&studyTime=" + seconds);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                while (in.read() != -1) {
                    // drain
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
