package com.yc.drvingtrain.ydj.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.sjz.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the practice tests: a fresh start, the storage grant and the bank download from Home. */
final class Practice {
    private Practice() {
    }

    static void fresh() {
        Host.freshServer();
    }

    /** Answers EasyPermission's explanation dialog with OK and grants storage as the system would. */
    static void grantStorage(Activity main) {
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(main).getNextStartedActivity();  // the system's permission screen
        shadowOf(main.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        Host.idle();
    }

    /** Taps a Home practice button before the bank is here: grant, download dialog, download. */
    static void downloadBank(Activity main, int button) {
        Host.click(main, button);
        grantStorage(main);
        Dialog d = waitDialog();
        Host.click(d.findViewById(R.id.download));
        Host.waitUntil(() -> !d.isShowing());
    }

    static Dialog waitDialog() {
        Host.waitUntil(() -> Host.dialog() != null && Host.dialog().isShowing() && Host.dialog().findViewById(R.id.download) != null);
        return Host.dialog();
    }

    /** Taps a Home practice button once the bank is current and returns the screen it opens. */
    static Activity open(Activity main, int button) {
        Host.click(main, button);
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Host.follow(main);
    }

    /** Starts the activity {@code from} asked for and keeps its controller, so the test can close it as Back would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Activity from) {
        Host.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(i.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
            Host.idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back out of a screen: finish, then the pause, stop and destroy the system would run. */
    static void close(ActivityController<? extends Activity> c) {
        c.get().finish();
        c.pause().stop().destroy();
        Host.idle();
    }

    /** The question page the pager shows now (FragmentPagerAdapter's tag). */
    static View page(Activity a) {
        return page(a, R.id.readerViewPager);
    }

    static View page(Activity a, int pagerId) {
        return fragment(a, pagerId).getView();
    }

    static Fragment fragment(Activity a, int pagerId) {
        ViewPager pager = a.findViewById(pagerId);
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + pager.getCurrentItem());
    }

    /** Index of the first right option of the question on the current page, as the server sent it. */
    static int rightOption(Activity a) {
        ShunXuLianxiBean.DataBean q = (ShunXuLianxiBean.DataBean) fragment(a, R.id.readerViewPager).getArguments().getSerializable("param1");
        for (int i = 0; i < q.questionitems.size(); i++) {
            if (q.questionitems.get(i).IsCorrect == 1) {
                return i;
            }
        }
        throw new AssertionError("no right option");
    }

    /** The drawable behind option {@code index}'s letter on the current page (green right, red wrong). */
    static int mark(View page, int index) {
        View ck = row(page, R.id.lv_item_answer, index).findViewById(R.id.tv_txt_ck);
        return shadowOf(ck.getBackground()).getCreatedFromResId();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps option {@code index} (0 = A) on the current page. */
    static void answer(Activity a, int index) {
        tapRow(page(a), R.id.lv_item_answer, index);
    }

    /** Taps cell {@code index} of a RecyclerView (answer sheet, lists). */
    static void tapRow(View root, int listId, int index) {
        Host.click(row(root, listId, index));
    }

    /** The circle drawable of answer-sheet cell {@code index}. */
    static int cellMark(View root, int index) {
        View number = ((ViewGroup) row(root, R.id.list, index)).getChildAt(0);
        return shadowOf(number.getBackground()).getCreatedFromResId();
    }

    static View row(View root, int listId, int index) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }
}
