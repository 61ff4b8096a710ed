/*
 * Shows one frequently asked question. initView reads the question id and the source page from the
 * Intent, initData asks HomePresenter for the detail, and success fills the title bar and the
 * WebView with the result. Both ways of leaving, the title-bar button and the system back key, go
 * through postBack.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemDetailsBean;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 常见问题详情：按 extra id 用 HomePresenter.getProblemDetail（problem/detail.do）取问题，标题放标题栏，内容（HTML）放 WebView。
 * 返回时按来源（extra isMore：0 首页，5 更多问题）发首页或问题列表的刷新事件。
 */
public class MyWebViewActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack {
    private WebView mWebView;
    private int id;
    private int isMore;

    @Override
    public void initView() {
        // Both extras fall back to 0, so a missing isMore acts like the home-page source.
        id = getIntent().getIntExtra("id", 0);
        isMore = getIntent().getIntExtra("isMore", 0);
        showWhiteBarStyleLayout(this);
        setTitleBlack("问题详情");
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postBack();
                finish();
            }
        });
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // The layout's progress bar is hidden and never shown again.
        progressBar.setVisibility(View.GONE);
        mWebView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        getPresenter().getProblemDetail(map);
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only request id 55 is handled; any other tag is ignored. A null data keeps the default
        // title and leaves the page empty.
        if (tag.getReqId() == 55) {
            ProblemDetailsBean.DataBean data = ((ProblemDetailsBean) bean).getData();
            if (data != null) {
                setTitleBlack(data.getTitle());
                // With a null base URL, relative links and images in the HTML have no site to
                // resolve against.
                mWebView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {
        showShortToast(msg);
    }

    private void postBack() {
        // Any isMore other than 0 or 5 posts no event.
        if (isMore == 0) EventBus.getDefault().post("home_fragment");
        if (isMore == 5) EventBus.getDefault().post(EvantAction.problemMore);
    }

    @Override
    public void onBackPressed() {
        // Here super finishes the page before the event is posted; the title-bar button posts
        // first and then finishes.
        super.onBackPressed();
        postBack();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy frees it together with the page; the null
        // check covers a destroy before initView set the field.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public HomePresenter creatPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }
}
