/*
 * Drives the Me tab's privacy row under Robolectric, with Host.freshServer called before each
 * test. Each test logs in through Me.open, taps the privacy row and follows the activity that tap
 * started. The first test checks that the agreement rows, three permission rows and the first
 * third-party SDK row start the expected screens, URLs or settings intents. The second waits for
 * the signed-agreements list to load, opens one agreement as a PDF and checks that its signature
 * button stays hidden on the last page.
 */
package com.yc.drvingtrain.ydj.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.login.UserXieYiActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PermissionSettingsActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.SignFileListActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ThirdSDKListActivity;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's privacy row: agreement pages, J47 permission settings and SDK list, J46 signed agreements. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /**
     * Shared entry for both tests: logs in the given number, taps the privacy row on the Me tab
     * and returns the started activity, so callers begin on the privacy screen.
     */
    private static Activity privacy() {
        MyFragment me = Me.open("13800000001");
        Host.click(me.getView().findViewById(R.id.rl_ysxy));
        return Host.follow(me.getActivity());
    }

    /**
     * Checks the target class and the URL extra in one step; the extra key here is uppercase
     * "URL", while the notice page in RecordsTest reads lowercase "url".
     */
    private static void assertOpens(Intent i, Class<?> cls, String url) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("URL"));
    }

    @Test
    public void privacyLeadsToAgreementsAndPermissionRowsOpenSettingsAndSdkRowsOpenTheirPolicies() {
        Activity privacy = privacy();
        Host.click(privacy, R.id.rl_user_xieyi);
        // The started intent is only read, not followed, so the next tap still lands on the same
        // privacy activity.
        assertOpens(Host.nextIntent(privacy), UserXieYiActivity.class, "https://docs.example/doc/user-agreement");
        Host.click(privacy, R.id.rl_privacy_policy);
        assertOpens(Host.nextIntent(privacy), UserXieYiActivity.class, "https://docs.example/doc/privacy-policy");

        Host.click(privacy, R.id.rl_permission_settings);
        Activity settings = Host.follow(privacy);
        assertTrue(settings instanceof PermissionSettingsActivity);
        // Three of the permission rows are sampled, and each must open the system's app-details
        // screen for this app's own package, not an in-app page.
        for (int id : new int[]{R.id.rl_permisson_setting1, R.id.rl_permisson_setting4, R.id.rl_permisson_setting7}) {
            Host.click(settings, id);
            Intent i = Host.nextIntent(settings);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
            assertEquals(Uri.parse("package:com.yc.drvingtrain.ydj.sjz"), i.getData());
        }

        // The privacy activity was never finished, so it can still be tapped after the settings
        // screen was followed.
        Host.click(privacy, R.id.rl_third_sdk);
        Activity sdk = Host.follow(privacy);
        assertTrue(sdk instanceof ThirdSDKListActivity);
        ListView list = sdk.findViewById(R.id.lv_sdk_list);
        // The tap goes to the privacy-policy link inside the list's first laid-out row, not to the
        // row itself.
        Host.click(list.getChildAt(0).findViewById(R.id.tv_yszc));
        assertOpens(Host.nextIntent(sdk), UserXieYiActivity.class, "https://docs.qq.com/doc/DSmhvTEZuanN3V1ds");
    }

    @Test
    public void signedAgreementsAreListedAndOneOpensViewOnly() {
        Activity privacy = privacy();
        Host.click(privacy, R.id.rl_sign_file);
        Activity files = Host.follow(privacy);
        assertTrue(files instanceof SignFileListActivity);
        ListView list = files.findViewById(R.id.lv_files);
        // The list fills from the server after the activity starts, so the test waits for exactly
        // two entries before reading any text.
        Host.waitUntil(() -> list.getCount() == 2);
        // The newline-joined check needs the two titles next to each other and in this order.
        assertTrue(Host.allText(files).contains("用户使用协议\n培训合同"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity pdf = Host.follow(files);
        assertTrue(pdf instanceof WebViewActivity1);
        PDFView view = pdf.findViewById(R.id.webView);
        // The PDF loads asynchronously; two pages must be counted before jumpTo can reach the last
        // one.
        Host.waitUntil(() -> view.getPageCount() == 2);
        // Index 1 is the last of the two pages, so the button is still GONE even at the end of the
        // document, which is what view-only means here.
        view.jumpTo(1);
        Host.idle();
        assertEquals(View.GONE, pdf.findViewById(R.id.btn_signature).getVisibility());
    }
}
