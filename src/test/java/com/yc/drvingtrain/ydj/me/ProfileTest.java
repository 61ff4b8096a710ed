/*
 * Exercises the Me tab's profile paths under Robolectric, with PictureCamera registered as a
 * shadow whose static picture field holds the image bytes. The tests cover the header filled from
 * the server and a refused or changed-account reload sending the user to login, and the avatar
 * leading to personal details and its bind, mobile and modify screens. They also cover binding a
 * school with the Me tab reloading afterwards, changing the mobile with an SMS code, and real-name
 * verification by scanning both card sides, capturing and cropping a photo, then submitting. The
 * helpers at the bottom pull started-for-result intents off Robolectric, replay scan results and
 * write picture files where the app reads them.
 */
package com.yc.drvingtrain.ydj.me;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AuthenticationActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.BindMobileActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.InformationAmodifyActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PersonDetailActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ScanActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.UserBindActivit;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

import static com.yc.drvingtrain.ydj.me.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 profile summary, the personal details behind the avatar, J44 bind, J45 change mobile, J43 real-name verification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class ProfileTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    @Test
    public void meTabShowsTheServersUserAndStudyTimeAndARefusedReloadSendsToLogin() {
        // User 13800000001 comes back bound and verified, so rz_y and rl_server are visible and
        // the name, ID and licence class are the server's values.
        MyFragment me = Me.open("13800000001");
        View v = me.getView();
        assertEquals("张三", text(v, R.id.userName_tv));
        assertEquals("ID:1001", text(v, R.id.user_id_tv));
        assertEquals("C1", text(v, R.id.drive_type));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rz_y).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_server).getVisibility());
        // The percentage arrives after the header, so it is polled; 0.0% is its value before any
        // study time is recorded.
        Host.waitUntil(() -> "0.0%".equals(text(v, R.id.studyPercent)));
        ImageView head = v.findViewById(R.id.iv_head);
        // The placeholder is decoded from head_icn0 so the wait can tell when the server's avatar
        // has replaced it; sameAs compares pixels, not bitmap instances.
        Bitmap placeholder = ((BitmapDrawable) head.getResources().getDrawable(R.drawable.head_icn0, null)).getBitmap();
        Host.waitUntil(() -> !((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(placeholder)); // the server's avatar

        // Study time is recorded through Me.studyTime with 1800 as the last argument. The
        // subject-four tab must then be tapped to reload the figures, after which the minute field
        // reads 30, matching 1800 seconds.
        Me.studyTime(me.getActivity(), 2001, 4, 401, 1800);
        Host.click(v.findViewById(R.id.kemusi_tv));
        Host.waitUntil(() -> "6.7%".equals(text(v, R.id.studyPercent)));
        assertEquals("30", text(v, R.id.minute));

        StandInServer.reset(); // the server forgot the session: the next reload is refused
        // Me.pull drags the refresh layout by 600 to trigger a reload, and Me.confirm accepts the
        // resulting dialog before the login intent is checked.
        Me.pull(v.findViewById(R.id.smartRefresh), 600);
        Me.confirm("登录已失效，请重新登录");
        assertEquals(LoginAcivity.class.getName(), Host.nextIntent(me.getActivity()).getComponent().getClassName());
    }

    @Test
    public void accountChangedOnTheServerSendsTheReloadBackToLogin() {
        MyFragment me = Me.open("13800000001");
        // Changing the stored user info for the logged-in number makes the next reload report a
        // changed account rather than an expired session.
        StandInServer.setUserInfo("13800000001", "handle", 1);
        Me.pull(me.getView().findViewById(R.id.smartRefresh), 600);
        Me.confirm("账号信息已变更，请重新登录");
        assertEquals(LoginAcivity.class.getName(), Host.nextIntent(me.getActivity()).getComponent().getClassName());
    }

    @Test
    public void avatarOpensPersonalDetailsLeadingToBindMobileUserBindAndModify() {
        // 13800000004 has no driving school bound, which is why its details show 未绑定 and rl_server
        // is hidden in the next test.
        MyFragment me = Me.open("13800000004");
        Host.click(me.getView().findViewById(R.id.iv_head));
        Activity detail = Host.follow(me.getActivity());
        assertTrue(detail instanceof PersonDetailActivity);
        // The joined text fixes both the values and their order on the details screen, label then
        // value.
        assertTrue(Host.allText(detail).contains("赵六\n性别\n男\n手机号\n13800000004\n身份证号\n370102199506120126\n所属驾校\n未绑定\n准驾车型\nB2"));

        Host.click(detail, R.id.rl_bind_mobile);
        Intent mobile = Host.nextIntent(detail);
        assertEquals(BindMobileActivity.class.getName(), mobile.getComponent().getClassName());
        // The three extras are concatenated into one assertion; a missing extra would show up as
        // "null" in the joined string.
        assertEquals("赵六|男|B2", mobile.getStringExtra("name") + "|" + mobile.getStringExtra("sex") + "|" + mobile.getStringExtra("driverTypeName"));
        Host.click(detail, R.id.rl_user_bind);
        Intent bind = Host.nextIntent(detail);
        assertEquals(UserBindActivit.class.getName(), bind.getComponent().getClassName());
        assertEquals("main", bind.getStringExtra("type"));
        Host.click(detail, R.id.rl_information);
        assertTrue(Host.follow(detail) instanceof InformationAmodifyActivity);
    }

    @Test
    public void unboundUserBindsThroughTheServerAndTheMeTabReloads() {
        MyFragment me = Me.open("13800000004");
        View v = me.getView();
        // rl_server stays hidden while no school is bound; after binding it must become visible.
        assertEquals(View.GONE, v.findViewById(R.id.rl_server).getVisibility());
        Host.click(v.findViewById(R.id.iv_head));
        Activity detail = Host.follow(me.getActivity());
        Host.click(detail, R.id.rl_user_bind);
        Activity bind = Host.follow(detail);
        assertEquals("未绑定", text(bind, R.id.tv_school));
        assertEquals("B2", text(bind, R.id.car_type_tv));

        Host.click(bind, R.id.bind_btn);
        Host.waitUntil(bind::isFinishing);
        // Robolectric records every broadcast the application sends, so the test searches them for
        // the postMeData action sent on a successful bind.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "postMeData".equals(i.getAction())));
        // The Me tab reloads after the bind, and rl_server, rl_search and the name are checked
        // only once the new data has arrived.
        Host.waitUntil(() -> v.findViewById(R.id.rl_server).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_search).getVisibility());
        assertEquals("赵六", text(v, R.id.userName_tv));
    }

    @Test
    public void bindMobileChecksItsFieldsAndChangesTheMobileWithTheSmsCode() {
        MyFragment me = Me.open("13800000004");
        Host.click(me.getView().findViewById(R.id.iv_head));
        Activity detail = Host.follow(me.getActivity());
        Host.click(detail, R.id.rl_bind_mobile);
        Activity bind = Host.follow(detail);

        // With every field empty, submission stops at the first check, the empty phone number.
        Host.click(bind, R.id.regist_btn);
        assertEquals("手机号不能为空", Host.toast());
        Me.type(bind, R.id.registUserName_et, "13800000004");
        // The second field takes the new mobile; 000000 is not the code the server issued, so
        // submission is rejected with the wrong-code toast.
        Me.type(bind, R.id.register_passwod_ett, "13900000004");
        Me.type(bind, R.id.register_Code_ett, "000000");
        Host.click(bind, R.id.regist_btn);
        assertEquals("请填写正确的验证码", Host.toast());

        Host.click(bind, R.id.yanzhengCode_tv);
        Host.waitUntil(() -> "验证码发送成功".equals(Host.toast()));
        // Requesting a code makes the server issue one for the new number, and lastSmsCode reads
        // it back so the test can type the real value.
        Me.type(bind, R.id.register_Code_ett, StandInServer.lastSmsCode("13900000004"));
        Host.click(bind, R.id.regist_btn);
        Host.waitUntil(bind::isFinishing);
        assertEquals("换绑成功", Host.toast());

        // Logging in with the new number and finding it in the details shows the server moved the
        // account.
        MyFragment again = Me.open("13900000004");
        Host.click(again.getView().findViewById(R.id.iv_head));
        assertTrue(Host.allText(Host.follow(again.getActivity())).contains("性别\n男\n手机号\n13900000004"));
    }

    @Test
    public void realNameVerificationReadsTheCardUploadsThePhotosAndSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted up front so the scan, capture and file writes are not
        // stopped by permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureCamera.picture = jpeg();
        MyFragment me = Me.open("13800000007");
        // rz_n is visible because user 13800000007 has not yet completed verification.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.rz_n).getVisibility());
        Host.click(me.getView().findViewById(R.id.iv_head));
        Activity detail = Host.follow(me.getActivity());
        Host.click(detail, R.id.rl_user_bind);
        Activity bind = Host.follow(detail);
        Host.click(bind, R.id.rz_n_layout);
        Activity auth = Host.follow(bind);
        assertTrue(auth instanceof AuthenticationActivity);
        Host.click(auth, R.id.submit_btn);
        assertEquals("身份证不为空", Host.toast());

        // Scanning the front fills the name and ID number, but submission still fails until the
        // back is scanned as well.
        scan(auth, R.id.sfz_zm_photo);
        assertEquals("吴九", text(auth, R.id.tv_name));
        assertEquals("370102200003152535", text(auth, R.id.tv_sfz));
        Host.click(auth, R.id.submit_btn);
        assertEquals("身份证照片不能为空", Host.toast());
        scan(auth, R.id.sfz_fm_photo);

        // The own photo takes two results in order: the capture writes to its EXTRA_OUTPUT Uri
        // first, then the crop it starts must have its output file before the OK result. The crop
        // result carries an empty Intent, not null.
        Host.click(auth, R.id.own_photo);
        Intent capture = request(auth).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        write(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = request(auth).intent;
        write(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Submission is tapped only after the processing dialog has closed.
        Host.waitUntil(() -> !Host.dialog().isShowing());

        Host.click(auth, R.id.submit_btn);
        Host.waitUntil(auth::isFinishing);
        assertEquals("实名认证已提交", Host.toast());
        // Reopening the Me tab for the same number shows rz_y and the name read from the card,
        // proving the server stored the verification.
        MyFragment again = Me.open("13800000007");
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.rz_y).getVisibility());
        assertEquals("吴九", text(again.getView(), R.id.userName_tv));
    }

    /** What the activity started for a result, taken off both of Robolectric's lists of started activities. */
    private static ShadowActivity.IntentForResult request(Activity a) {
        // Both lists are drained so a later Host.nextIntent call in the test does not return this
        // same request again.
        Host.nextIntent(a);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Takes the ID card's picture in ScanActivity and hands its result back to the verification screen. */
    private static void scan(Activity auth, int side) {
        Host.click(auth, side);
        ShadowActivity.IntentForResult request = request(auth);
        // ScanActivity is launched by hand with the requested intent, because Robolectric records
        // the start without running it.
        Activity scan = Host.launch(ScanActivity.class, request.intent);
        Host.click(scan, R.id.scan_take);
        Host.waitUntil(scan::isFinishing);
        // The original request intent is passed back so Robolectric can match it to its request
        // code, and the scan screen's own result code and data are delivered unchanged.
        shadowOf(auth).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Host.waitUntil(() -> !Host.dialog().isShowing());
    }

    /** Writes the picture where the camera or crop app writes it: the file behind the app's FileProvider Uri. */
    private static void write(Uri uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A Uri whose first path segment is "external" maps to the external-storage root, and any
        // other maps to the app's external cache. Only the last segment is kept as the file name,
        // so nested paths are flattened.
        File root = "external".equals(uri.getPathSegments().get(0)) ? Environment.getExternalStorageDirectory() : app.getExternalCacheDir();
        Files.write(new File(root, uri.getLastPathSegment()).toPath(), PictureCamera.picture);
    }

    private static byte[] jpeg() throws Exception {
        // A 320 by 200 RGB image with a 120 by 80 rectangle filled at (40, 40), encoded by ImageIO
        // as JPEG bytes.
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(40, 40, 120, 80);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
