/*
 * Shows one notice from the Serializable "bean" extra: its title, its HTML content reduced to
 * plain text, and its Cdate formatted by DateTimeUtil. No presenter or callback view is used. When
 * the activity is destroyed, it posts on EventBus a string made of EvantAction.changeNews, a comma
 * and the "position" extra.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.me.NewsBean;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.DateTimeUtil;
import com.yc.drvingtrain.ydj.utils.EvantAction;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseActivity {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        setWhiteBarVisible3();
        setTitle("通知详情");
        // The starting Intent must carry a NewsBean.DataBean under "bean". Its fields are read
        // directly below.
        NewsBean.DataBean bean = (NewsBean.DataBean) getIntent().getSerializableExtra("bean");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTitle.setText(bean.Ntitle);
        // Html.fromHtml parses the markup, and toString keeps only the text, so tags and styling
        // do not appear in the TextView.
        String s = Html.fromHtml(bean.Ncontent).toString();

        mTvContent.setText(s);
        mTvTime.setText(DateTimeUtil.getDateToString(bean.Cdate));

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Returns null because this screen makes no requests through a presenter.
     */
    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public Object careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the "position" extra from the same starting Intent.
        Bundle extras = getIntent().getExtras();
        String position = extras.getString("position");
        // For a "position" extra of "3", the posted string is EvantAction.changeNews followed by
        // ",3".
        EventBus.getDefault().post(EvantAction.changeNews + "," + position);
    }
}
