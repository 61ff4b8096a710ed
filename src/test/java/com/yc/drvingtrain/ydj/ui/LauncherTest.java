/*
 * Checks the app's start chain on a fresh server. On the first run the splash screen leads to the
 * consent screen, and accepting goes through the intro to the main screen with Home shown. A
 * second splash in the same test then goes straight to the main screen, since the earlier run is
 * remembered. Refusing consent opens a dialog whose positive button ends the consent screen. The
 * bottom bar test launches the main screen directly and switches to each tab and back.
 */
package com.yc.drvingtrain.ydj.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.GuideActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.GuideActivity2;
import com.yc.drvingtrain.ydj.ui.activity.login.WeleComeActivity;
import com.yc.drvingtrain.ydj.ui.fragment.FindFragment;
import com.yc.drvingtrain.ydj.ui.fragment.HomeFragment;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J1 and the start chain: splash, consent, intro, main screen and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    private static Activity afterSplash() {
        Activity welcome = Host.launch(WeleComeActivity.class);
        // The splash may start its next screen later, so the test waits for a queued start before
        // following it.
        Host.waitUntil(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        return Host.follow(welcome);
    }

    private static Fragment shown(MainActivity main) {
        // The visible tab is taken to be the first fragment that is added and not hidden; when
        // there is none, null is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void firstRunAsksConsentThenIntroThenMainAndLaterStartsGoStraightToMain() {
        Activity guide = afterSplash();
        assertTrue(guide instanceof GuideActivity);

        Host.click(guide, R.id.y_access);
        Activity intro = Host.follow(guide);
        assertTrue(intro instanceof GuideActivity2);
        Host.click(intro, R.id.ty_layout);
        MainActivity main = (MainActivity) Host.follow(intro);
        assertTrue(shown(main) instanceof HomeFragment);

        Activity again = afterSplash();
        assertTrue(again instanceof MainActivity);
    }

    @Test
    public void refusingConsentOffersToLeave() {
        Activity guide = afterSplash();
        Host.click(guide, R.id.n_access);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        assertNotNull(dialog);
        Button leave = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Host.click(leave);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void bottomBarSwitchesBetweenTheThreeTabs() {
        MainActivity main = Host.launch(MainActivity.class);
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation_view);
        bar.setSelectedItemId(R.id.tab_navigation);
        // The idle lets the fragment change from the selection run before the visible fragment is
        // read.
        Host.idle();
        assertTrue(shown(main) instanceof FindFragment);
        bar.setSelectedItemId(R.id.tab_project);
        Host.idle();
        assertTrue(shown(main) instanceof MyFragment);
        bar.setSelectedItemId(R.id.tab_first_pager);
        Host.idle();
        // Compares the exact class, so a subclass of HomeFragment would not pass here.
        assertEquals(HomeFragment.class, shown(main).getClass());
    }
}
