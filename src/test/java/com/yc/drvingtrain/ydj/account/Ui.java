package com.yc.drvingtrain.ydj.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Small steps the account tests share: typing, the Me tab, alert dialogs and the login form. */
final class Ui {
    private Ui() {
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Switches MainActivity to the Me tab (which asks the server for the profile when logged in). */
    static Activity meTab(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        Host.idle();
        return main;
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog. */
    static void press(int which) {
        Host.click(alert().getButton(which));
    }

    /** Fills the login form, ticks the agreement box and presses "log in" (earlier toasts are forgotten). */
    static void submitLogin(Activity login, String name, String password) {
        ShadowToast.reset();
        type(login, R.id.loginUserName_et, name);
        type(login, R.id.login_passwod_ett, password);
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        Host.click(login, R.id.login_btn);
    }

    /** Waits until the activity has started another one or shown the toast. */
    static void waitForToastOrStart(Activity a, String toast) {
        Host.waitUntil(() -> toast.equals(Host.toast()) || shadowOf(a).peekNextStartedActivity() != null);
    }
}
