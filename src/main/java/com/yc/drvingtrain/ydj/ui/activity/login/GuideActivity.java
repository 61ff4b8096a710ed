/*
 * First-run privacy consent screen. It shows two lines of styled text and makes the two document
 * titles in the first line tappable, each opening UserXieYiActivity with a URL and a title. The
 * screen also offers accept and decline areas. Accepting sets the guide flag through
 * ReservoirUtils and opens GuideActivity2. Declining opens a confirmation dialog whose positive
 * button exits the app. No presenter or callback view is used, so both factory methods return
 * null.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.Base2Activity;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

public class GuideActivity extends Base2Activity<CallBack, CommonPresenter> {

    private LinearLayout n_access,y_access;

    private TextView textView1,textView2;

    @Override
    public void initView() {
        setLl_bar(View.GONE);
        n_access=$findById(R.id.n_access);
        y_access=$findById(R.id.y_access);
        textView1=$findById(R.id.text_view_1);
        textView2=$findById(R.id.text_view_2);

        // The HTML is parsed only to build the text. Its plain string is then rebuilt into spans
        // below, so the colours that stay come from the spans, not the HTML.
        textView1.setText(Html.fromHtml("<font color='#FF555555'>点击查看完整的</font><font color='#50ABFC'>《隐私政策》</font>" +
                "<font color='#FF555555'>和</font><font color='#50ABFC'>《用户服务协议》</font>"));
        textView2.setText(Html.fromHtml("<font color='#FF555555'>在您后续使用本APP的过程中，您可以随时通过以下路径查阅最新版本隐私政策：</font>" +
                "<strong><font color='#000000'>我的 - 隐私政策</font></strong>"));
        n_access.setOnClickListener(this);
        y_access.setOnClickListener(this);

        //只有少数文字可以点击
        SpannableStringBuilder style = new SpannableStringBuilder(textView1.getText().toString());
        // 设置文字的前景色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#50ABFC")), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets index the plain text. 7–13 covers 《隐私政策》 with its brackets, and 14–22 covers
        // 《用户服务协议》. Changing the wording means recomputing all the offsets.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#50ABFC")), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 使文字中的点击区域可响应
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置部分文字点击事件
        ClickableSpan clickableSpan = new TextClick();
        // The first clickable range, 8–12, covers only 隐私政策 inside the brackets. The second
        // clickable range is the same as its coloured range, brackets included.
        style.setSpan(clickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new TextClick2();
        style.setSpan(clickableSpan2, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps on this text reach the ClickableSpans only through the LinkMovementMethod set
        // above; without it the spans would not respond.
        textView1.setText(style);
    }

    @Override
    protected void initData() {
    }

    public void goLogin() {
        // The guide flag is set before moving on to the image guide.
        ReservoirUtils.setGuide(true);
        $startActivity(GuideActivity2.class);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public CommonPresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
         if(v==n_access){
             noAccessDialog();
        }
        if(v==y_access){
            goLogin();
        }
    }


    /**
     * The negative button only closes the dialog and leaves the user on this screen. The positive
     * button closes it and exits through AppManager.
     */
    private void noAccessDialog(){
        AlertDialogView.Builder builder = new AlertDialogView.Builder(GuideActivity.this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(R.string.tishi2);
        builder.setNegativeButton(R.string.tishi3, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.tishi4, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.ExitApp(GuideActivity.this);
            }
        });
        builder.create().show();

    }


    /**
     * 文字点击事件
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("URL", "https://docs.example/doc/privacy-policy");
            bundle.putString("title", "隐私政策");
            $startActivity(UserXieYiActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Works like TextClick, but opens the service agreement page with its own title.
     */
    private class TextClick2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("URL", "https://docs.example/doc/user-agreement");
            bundle.putString("title", "用户服务协议");
            $startActivity(UserXieYiActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
