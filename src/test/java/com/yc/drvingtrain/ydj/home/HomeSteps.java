package com.yc.drvingtrain.ydj.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.SignatureView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Predicate;

/** What the Home tests need beyond Host: a finger on a view, finding dialogs, a signature, study time done elsewhere. */
final class HomeSteps {
    private HomeSteps() {
    }

    /** Drags a finger vertically over the view's middle by dy pixels and lets go. */
    static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 3f;
        send(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            send(v, MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        send(v, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idle();
    }

    /** The first shown view under root that is of the class, or whose text is the given one. */
    static <T extends View> T find(View root, Class<T> cls) {
        return cls.cast(first(root, v -> cls.isInstance(v)));
    }

    static View withText(View root, String text) {
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View first(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The AlertDialog of the activity showing the message, once there is one. Dialogs are matched by their owner:
     * screens of earlier tests are finished but never destroyed here, so their fragments still hear EventBus.
     */
    static AlertDialog alert(Activity owner, String message) {
        Host.waitUntil(() -> showing(owner, message) != null);
        return showing(owner, message);
    }

    static boolean asking(Activity owner, String message) {
        Host.idle();
        return showing(owner, message) != null;
    }

    private static Context activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    private static AlertDialog showing(Activity owner, String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == owner && d instanceof AlertDialog
                    && message.contentEquals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The showing dialog that shows the text, once there is one. */
    static Dialog dialogWith(String text) {
        Host.waitUntil(() -> dialogShowing(text) != null);
        return dialogShowing(text);
    }

    private static Dialog dialogShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** Writes a stroke in the signature dialog the screen opened from its 签名 button, and confirms it. */
    static void sign(Activity screen) {
        Host.click(screen, R.id.btn_signature);
        Dialog d = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("SignatureDialog")).getDialog();
        pull(find(d.getWindow().getDecorView(), SignatureView.class), 80);
        Host.click(d.findViewById(R.id.btn_ok));
    }

    private static void send(View v, MotionEvent e) {
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Study time the student earned on another device, posted straight to the stand-in server. */
    static void studiedElsewhere(int studentId, int subject, int seconds) throws IOException {
        URL url = new URL("http://www.service.example:10003/jpyyServiceGJJP/student/addStudyRecordNew.do?studentId="
                + studentId + "&subjectId=" + subject + "&videoId=301&isFinish=0&playPoint=60&studyTime=" + seconds);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            while (in.read() != -1) {
                // drain
            }
        }
    }
}
