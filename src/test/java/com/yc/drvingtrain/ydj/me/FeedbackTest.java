/*
 * Walks the Me tab's feedback flow as a logged-in student: the form's three refusals, two accepted
 * posts, the history list with a load-more pull, and one entry's detail. The send helper fills the
 * title, content and contact fields and submits without waiting, so each check reads the toast
 * that submission raises.
 */
package com.yc.drvingtrain.ydj.me;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.Host;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceDetailsActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceListActivity;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35 feedback: the form's checks and post, the history list and one entry. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        Host.freshServer();
    }

    private static void send(Activity advice, String title, String content, String contact) {
        Me.type(advice, R.id.et_advice, title);
        Me.type(advice, R.id.et_content, content);
        Me.type(advice, R.id.et_mobile, contact);
        Host.click(advice, R.id.submit_btn);
    }

    @Test
    public void feedbackIsCheckedPostedListedAndShown() {
        MyFragment me = Me.open("13800000001");
        Host.click(me.getView().findViewById(R.id.rl_opinion));
        Activity advice = Host.follow(me.getActivity());
        assertTrue(advice instanceof AdviceActivity);

        // The checks run in this order: empty input, content too short, empty contact.
        send(advice, "", "", "");
        assertEquals("请填写建议或咨询", Host.toast());
        // Padded with 14 spaces to 20 characters, the content has only 6 other characters, and it
        // must still be refused as under 15.
        send(advice, "学时没有记上", "       学时没有记上       ", "13800000001");
        assertEquals("填写的内容不能少于15个字", Host.toast());
        send(advice, "学时没有记上", "昨天学了一个小时的视频，今天学时查询里没有显示。", "");
        assertEquals("联系方式不能为空", Host.toast());
        send(advice, "学时没有记上", "昨天学了一个小时的视频，今天学时查询里没有显示。", "13800000001");
        // The post is answered asynchronously, so the success toast is polled.
        Host.waitUntil(() -> "提交成功，感谢您的反馈".equals(Host.toast()));
        send(advice, "题库版本", "科目四的题库和交规新规对不上，请尽快更新题库。", "13800000001");
        // Also waits for the Host dialog to close before leaving the form.
        Host.waitUntil(() -> "提交成功，感谢您的反馈".equals(Host.toast()) && !Host.dialog().isShowing());

        Host.click(advice.findViewById(R.id.baseRight_tv));
        Activity history = Host.follow(advice);
        assertTrue(history instanceof AdviceListActivity);
        ListView list = history.findViewById(R.id.lv_news);
        Host.waitUntil(() -> list.getCount() == 2);
        // A load-more pull must not change the 2 entries.
        Me.pull(history.findViewById(R.id.smartRefresh_yuyue), -600);
        assertEquals(2, list.getCount());
        assertTrue(Host.allText(history), Host.allText(history).contains("题库版本\n未回复"));

        // Row 1 opens the first submission, so the list puts the newer entry on top.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = Host.follow(history);
        assertTrue(detail instanceof AdviceDetailsActivity);
        Host.waitUntil(() -> Host.allText(detail).contains("学时没有记上"));
        assertTrue(Host.allText(detail).contains("昨天学了一个小时的视频，今天学时查询里没有显示。"));
        // With no reply posted yet, hf_layout stays GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.hf_layout).getVisibility());
    }
}
