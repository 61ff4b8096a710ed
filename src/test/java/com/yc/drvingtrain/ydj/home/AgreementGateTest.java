/*
 * Logs in, answers the agreement and contract dialogs HomeFragment shows, plays out the signing
 * screens, and checks the state afterwards. setUp grants storage permission first so the gate goes
 * straight to its dialogs. openFor launches the screen main asked for, using main's own intent.
 * returnTo waits until that screen finishes and gives its result code and intent back to main
 * through receiveResult, because the two were launched separately. The last two tests launch
 * signing screens with intents built in the test and check the result code and the list of signed
 * files.
 */
package com.yc.drvingtrain.ydj.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.BrowseActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity2;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.SignFileListActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J7 with J22 and J23: the agreement and contract gate HomeFragment puts after the login, and the signing screens. */
@RunWith(RobolectricTestRunner.class)
public class AgreementGateTest {

    @Before
    public void setUp() {
        Host.freshServer();
        // the user let the app use storage before (the gate asks for it first)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Starts the signing screen main asked for and waits until it offers its sign button. */
    private static Activity openFor(Activity main, Class<? extends Activity> cls) {
        Intent asked = Host.nextIntent(main);
        // The class is checked first, so a wrong screen fails here and not as a timeout.
        assertEquals(cls.getName(), asked.getComponent().getClassName());
        Activity screen = Host.launch(cls, asked);
        // The sign button appears only once the screen has loaded the document to be signed.
        Host.waitUntil(() -> screen.findViewById(R.id.btn_signature).isShown());
        return screen;
    }

    /** Waits until the screen is done and hands its result back to main, as the system would. */
    private static void returnTo(Activity main, Intent asked, Activity screen) {
        Host.waitUntil(screen::isFinishing);
        ShadowActivity s = shadowOf(screen);
        // receiveResult matches main's pending request by this exact intent, which is why the
        // intent main started must be passed.
        shadowOf(main).receiveResult(asked, s.getResultCode(), s.getResultIntent());
        Host.idle();
    }

    @Test
    public void unsignedStudentSignsTheAgreementThenTheContractAndIsNotAskedAgain() {
        Activity main = Host.login("13800000003");
        AlertDialog ask = HomeSteps.alert(main, main.getString(R.string.user_xieyi));
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        // Peeking keeps the started intent for returnTo and for the check of its type extra: 2 for
        // the agreement, 10 for the contract.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        assertEquals(2, asked.getIntExtra("type", 0));
        Activity pdf = openFor(main, WebViewActivity1.class);
        HomeSteps.sign(pdf);
        returnTo(main, asked, pdf);
        assertEquals("签署成功", Host.toast());

        AlertDialog contract = HomeSteps.alert(main, main.getString(R.string.user_xieyi_2));
        // The contract dialog's positive button carries the R.string.go text.
        assertEquals(main.getString(R.string.go), contract.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Host.click(contract.getButton(DialogInterface.BUTTON_POSITIVE));
        asked = shadowOf(main).peekNextStartedActivity();
        assertEquals(10, asked.getIntExtra("type", 0));
        Activity browse = openFor(main, BrowseActivity.class);
        HomeSteps.sign(browse);
        returnTo(main, asked, browse);

        // the reload finds both signed: it asks nothing and shows the school
        Host.waitUntil(() -> "示例驾校".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
        // After the reload, neither gate dialog may still be showing.
        assertFalse(HomeSteps.asking(main, main.getString(R.string.user_xieyi)) || HomeSteps.asking(main, main.getString(R.string.user_xieyi_2)));
    }

    @Test
    public void accountChangedOrContractNotThroughReviewSendsTheUserBackToLogIn() {
        // what the server may send for a signed student: {field, value, the message the app shows}
        String[][] cases = {{"handle", "1", "timeout_relogin_check"}, {"UploadStatus", "0", "user_ht_1"},
                {"UploadStatus", "1", "user_ht_2"}, {"contractSignStatus", "3", "user_ht_3"}};
        // Each case starts from a fresh server with one user field changed. Every case must end at
        // LoginAcivity with the login flag written as 0.
        for (String[] c : cases) {
            Host.freshServer();
            StandInServer.setUserInfo("13800000001", c[0], Integer.parseInt(c[1]));
            Activity main = Host.login("13800000001");
            // getIdentifier turns the case's string name into its resource id, so the expected
            // alert text comes from the app's own resources.
            int message = main.getResources().getIdentifier(c[2], "string", main.getPackageName());
            Host.click(HomeSteps.alert(main, main.getString(message)).getButton(DialogInterface.BUTTON_POSITIVE));
            // c[2] is the assertion message, so a failure names its case.
            assertEquals(c[2], LoginAcivity.class.getName(), Host.nextIntent(main).getComponent().getClassName());
            // The default is 1 here, so the check passes only if the flag was actually written as
            // 0, not if it was removed.
            assertEquals(0, SpUtils.get(main, "isLogin", 1));
        }
    }

    @Test
    public void contractForAnotherCertificateIsSignedInWebViewActivity2() {
        Activity main = Host.login("13800000003");
        Intent asked = new Intent(main, WebViewActivity2.class);
        asked.putExtra("title", "学员合同");
        // The contract address comes from the user info cached by the login.
        asked.putExtra("url", ReservoirUtils.getUserInfo().getH5Url());
        asked.putExtra("type", 10);
        Activity pdf = Host.launch(WebViewActivity2.class, asked);
        HomeSteps.sign(pdf);
        Host.waitUntil(pdf::isFinishing);
        // This screen reports success with result code 101 and a message extra, while the VIP path
        // below uses 102 and a toast.
        assertEquals(101, shadowOf(pdf).getResultCode());
        assertEquals("合同签署成功", shadowOf(pdf).getResultIntent().getStringExtra("message"));

        Activity files = Host.launch(SignFileListActivity.class);
        // The signed contract must then be listed among the signed files.
        Host.waitUntil(() -> Host.allText(files).contains("培训合同"));
    }

    @Test
    public void vipAgreementIsSignedThroughPdfSign() {
        Activity main = Host.login("13800000001");
        Intent asked = new Intent(main, WebViewActivity1.class);
        asked.putExtra("title", "VIP会员协议");
        asked.putExtra("url", "http://agreement.example:30003//originalAgreement/VIP会员协议.pdf");
        asked.putExtra("type", 1);
        Activity pdf = Host.launch(WebViewActivity1.class, asked);
        // The same readiness wait as in openFor, since this screen is launched directly.
        Host.waitUntil(() -> pdf.findViewById(R.id.btn_signature).isShown());
        HomeSteps.sign(pdf);
        Host.waitUntil(pdf::isFinishing);
        assertEquals("签署成功", Host.toast());
        assertEquals(102, shadowOf(pdf).getResultCode());

        Activity files = Host.launch(SignFileListActivity.class);
        Host.waitUntil(() -> Host.allText(files).contains("VIP会员协议"));
    }
}
