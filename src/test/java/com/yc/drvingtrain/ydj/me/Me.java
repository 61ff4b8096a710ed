package com.yc.drvingtrain.ydj.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import java.util.HashMap;
import java.util.Map;

/** The Me-tab tests' start (log in, open the Me tab) and the seeding of server state through the app's own calls. */
final class Me {
    private Me() {
    }

    /** Logs in as a seed user, opens the Me tab and waits for the server's profile. */
    static MyFragment open(String user) {
        MainActivity main = (MainActivity) Host.login(user);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        Host.idle();
        MyFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = (MyFragment) f;
            }
        }
        View v = me.getView();
        Host.waitUntil(() -> text(v, R.id.user_id_tv).startsWith("ID:"));
        return me;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Drags the list inside a SmartRefreshLayout by dy pixels and lets go (dy > 0 pulls to refresh, dy < 0 loads more). */
    static void pull(View layout, float dy) {
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idle();
    }

    /** Waits for the shown dialog with this message and presses its positive button. */
    static void confirm(String message) {
        Host.waitUntil(() -> {
            Dialog d = Host.dialog();
            return d != null && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(message);
        });
        Host.click(((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Study time on one courseware, uploaded as the video-study screen uploads it. */
    static void studyTime(Activity a, int studentId, int subject, int videoId, int seconds) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        map.put("subjectId", subject);
        map.put("videoId", videoId + "");
        map.put("isFinish", "0");
        map.put("playPoint", seconds + "");
        map.put("studyTime", seconds);
        ReqTag tag = new ReqTag();
        tag.setReqId(67);
        Answer answer = new Answer();
        new HttpUtils(a).addStudyRecordNew(tag, map, answer);
        answer.await();
    }

    private static final class Answer implements CallBack {
        private boolean done;

        @Override
        public void success(ReqTag tag, BaseBean bean) {
            done = true;
        }

        @Override
        public void fail(ReqTag tag, String message) {
            throw new AssertionError(message);
        }

        void await() {
            Host.waitUntil(() -> done);
        }
    }
}
