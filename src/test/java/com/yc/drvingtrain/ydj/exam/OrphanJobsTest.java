/*
 * Starts screens directly with intents, arguments or results built in the test, and checks what
 * each shows or hands back: the VIP page, a notice detail, the Me tab's handling of scan results,
 * and the city picker dialog. tap sends a down and up pair at a child's centre for listeners that
 * read raw touches. background reads which drawable resource a card was drawn from. grantAsked
 * accepts the permission explanation and reports every requested permission as granted. scan hands
 * a code to MyFragment.onActivityResult as the scanner's result would arrive.
 */
package com.yc.drvingtrain.ydj.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.NewsBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.VIPCourseActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.me.NewsDetailActivity;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AreaDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the code starts, started as the host would: J42 VIP page, J49 notice detail, J41 terminal sign-in, city picker. */
@RunWith(RobolectricTestRunner.class)
public class OrphanJobsTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    /** A finger tap on a view, as GestureDetector-based item listeners see it. */
    private static void tap(View parent, View child) {
        // getLeft and getTop are relative to the parent, so this is the child's centre in the
        // coordinates the parent dispatches in.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well within the long-press timeout, so a gesture
        // detector reads it as a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    private static int background(RecyclerView cards, int position) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which can be
        // compared directly with R.drawable constants.
        return shadowOf(cards.getChildAt(position).findViewById(R.id.linear_bg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void vipPageShowsPricesProductsAndExpirySwitchesCardAndOpensTheAgreementButSellsNothing() {
        Host.login("13800000001");
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        VIPCourseActivity vip = Host.launch(VIPCourseActivity.class, intent);
        // The expiry line only appears once the page has the user's data from the server.
        Host.waitUntil(() -> Host.allText(vip).contains("到期时间：未开通"));
        RecyclerView cards = vip.findViewById(R.id.vip_mRecyclerView);
        // Only the first card carries the extra tag text at its end.
        assertEquals(Arrays.asList("3个月", "¥", "29", "¥49", "立省20元", "特惠"), Host.texts(cards.getChildAt(0)));
        assertEquals(Arrays.asList("12个月", "¥", "59", "¥99", "立省40元"), Host.texts(cards.getChildAt(1)));
        assertEquals(Arrays.asList("精选题库", "全部车型题库与解析", "考前密卷", "模拟考试专项练习"),
                Host.texts(vip.findViewById(R.id.product_mRecyclerView)));
        // The selected card uses shape_vip_11. Tapping card 1 moves that look to it and gives card
        // 0 the _nor drawable.
        assertEquals(R.drawable.shape_vip_11, background(cards, 0));
        tap(cards, cards.getChildAt(1));
        assertEquals(R.drawable.shape_vip_11, background(cards, 1));
        assertEquals(R.drawable.shape_vip_11_nor, background(cards, 0));

        Host.click(vip, R.id.btn_buy);
        assertEquals("暂未开发", Host.toast());

        Host.click(vip, R.id.tv_web);
        // tv_web asks for permissions before it opens the agreement.
        grantAsked(vip);
        // The agreement is started for a result with type 1. Peeking keeps the intent queued for
        // Host.follow.
        Intent agreement = shadowOf(vip).peekNextStartedActivityForResult().intent;
        assertEquals(1, agreement.getIntExtra("type", 0));
        WebViewActivity1 web = (WebViewActivity1) Host.follow(vip);
        PDFView pdf = web.findViewById(R.id.webView);
        // A page count of 2 shows the PDF has loaded.
        Host.waitUntil(() -> pdf.getPageCount() == 2);
        assertTrue(Host.allText(web).contains("VIP会员协议"));
    }

    /** OK on the app's permission explanation, then the system grants what was asked. */
    private static void grantAsked(Activity a) {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The same steps as at the end of the permission part of startExam: grant on the
        // application, then deliver all-granted results to the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Host.idle();
    }

    @Test
    public void noticeDetailShowsTheNoticeItIsHanded() throws Exception {
        NewsBean.DataBean notice = new NewsBean.DataBean();
        notice.Ntitle = "关于理论学时学习的通知";
        // The content holds HTML tags, and the check below expects its text shown without them.
        notice.Ncontent = "<p>请各位学员按时完成<b>网络理论学时</b>。</p>";
        notice.Cdate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 09:00").getTime();
        Intent intent = new Intent();
        intent.putExtra("bean", notice);
        // position is passed as a String.
        intent.putExtra("position", "0");
        NewsDetailActivity detail = Host.launch(NewsDetailActivity.class, intent);
        String text = Host.allText(detail);
        assertTrue(text, text.contains("关于理论学时学习的通知") && text.contains("请各位学员按时完成网络理论学时。")
                && text.contains("2024-03-01") && !text.contains("<p>"));
    }

    @Test
    public void scannedTerminalCodeSignsInOnceThenRefusesASecondSignInAndAStudentCode() {
        MainActivity main = (MainActivity) Host.login("13800000001");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.tab_project);
        Host.idle();
        // The Me fragment is found by type, and if several match, the last one wins.
        MyFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = (MyFragment) f;
            }
        }
        // The second code differs from the first only in its middle field. The same code is sent
        // twice: the first scan succeeds and the repeat is refused.
        scan(me, "0123456789ABCDEF;2;1");
        Host.waitUntil(() -> "扫码成功".equals(Host.toast()));
        scan(me, "0123456789ABCDEF;2;1");
        Host.waitUntil(() -> "学员已登录不能重复登录".equals(Host.toast()));

        scan(me, "0123456789ABCDEF;1;1");
        // Checked right after scan with no wait, so this alert is expected to appear without a
        // server reply.
        assertEquals("您是学员，请扫描正确的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The scanner's result as the host hands it back to the fragment (result code 101, extra resultString). */
    private static void scan(MyFragment me, String code) {
        Intent data = new Intent();
        data.putExtra("resultString", code);
        // Both the request code and the result code are 101.
        me.onActivityResult(101, 101, data);
        Host.idle();
    }

    @Test
    public void cityDialogListsTheCitiesItIsGivenAndHandsBackThePickedOne() {
        // No login is needed, since the dialog is fed its cities through its arguments.
        MainActivity main = Host.launch(MainActivity.class);
        CityListBean cities = new CityListBean();
        cities.data = new ArrayList<>();
        for (String[] c : new String[][]{{"示例市", "370100"}, {"样板市", "370200"}}) {
            CityListBean.DataBean d = new CityListBean.DataBean();
            d.SecondName = c[0];
            d.SecondMark = c[1];
            cities.data.add(d);
        }
        AreaDialogFragment dialog = new AreaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("CityListBean", cities);
        dialog.setArguments(args);
        String[] picked = new String[3];
        // The lambda cannot assign locals, so it writes the mark, name and group into the array.
        dialog.setOnDateInputListener((mark, name, group) -> {
            picked[0] = mark;
            picked[1] = name;
            picked[2] = "" + group;
        });
        dialog.show(main.getSupportFragmentManager(), "area");
        Host.idle();

        ListView list = dialog.getDialog().findViewById(R.id.pop_lv);
        // The dialog's texts are its title and then each city in list order.
        assertEquals(Arrays.asList("选择城市", "示例市", "样板市"), Host.texts(dialog.getDialog().getWindow().getDecorView()));
        // With position and id both 1, the listener must receive the second city's mark and name
        // and 1 as its group.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("370200", "样板市", "1"), Arrays.asList(picked));
    }
}
