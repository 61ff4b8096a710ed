package com.yc.drvingtrain.ydj.home;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.version.CompatibleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J30: the update check of MainActivity, Home and Me's "version", the download and the package check. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    @Before
    public void setUp() {
        Host.freshServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage in place
    }

    @Test
    public void meSaysTheAppIsUpToDateWhenNothingNewerIsOffered() {
        MainActivity main = Host.launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        Host.idle();
        Host.click(main, R.id.rl_version_update);
        HomeSteps.alert(main, main.getString(R.string.version_newest));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndAPackageSignedByOthersIsRefused() {
        StandInServer.setLatestVersion(36);
        MainActivity main = Host.launch(MainActivity.class);
        Dialog offer = HomeSteps.dialogWith("新版本 1.3.6");
        Host.click(offer.findViewById(R.id.update));
        Host.waitUntil(() -> !offer.isShowing());

        assertEquals(main.getString(R.string.version_download_err), Host.toast());
        assertNull(Host.nextIntent(main));
        // the downloaded package was checked against the app's signature and removed; the place it lands in
        // is one the FileProvider serves to the installer
        File[] left = main.getExternalCacheDir().listFiles((d, n) -> n.endsWith(".apk") || n.endsWith(".tmp"));
        assertEquals(0, left.length);
        Uri forInstaller = CompatibleUtil.getUriForFile(main, new File(main.getExternalCacheDir(), "x.apk"));
        assertTrue(forInstaller.toString().startsWith("content://com.yc.drvingtrain.ydj.sjz.fileprovider/"));
    }
}
