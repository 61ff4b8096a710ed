/*
 * Shows a paged list of industry news loaded through HomePresenter request 33. Pull-to-refresh
 * reloads page 1, and load-more appends the next page of 10. The loadMore flag, set before each
 * request, decides in success whether the returned list replaces listAll or extends it. listAll
 * feeds the adapter and supplies the URL that item clicks open in WebViewActivity. An EventBus
 * string equal to EvantAction.changeIndustry reloads page 1, and leaving through the title bar or
 * the back key posts "home_fragment".
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.home.HyzxMoreAdapter;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndustryActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {
    private ListView lv_news;
    private LinearLayout empty;
    private SmartRefreshLayout smartRefresh_Layout;
    private IndustryBean bean;
    private HyzxMoreAdapter adapter;
    private UserInfo userInfo;
    /**
     * Page size, sent as a string with every request.
     */
    private int tzSize = 10; // 每一页多少条
    /**
     * Counts from 1. onLoadMore increments it before requesting, so the first load-more after page
     * 1 asks for page 2.
     */
    private int tzPage = 1;       //第几页
    /**
     * Holds every loaded page in order, so its positions match the adapter rows used by item
     * clicks.
     */
    private List<IndustryBean.DataBean.ListBean> listAll = new ArrayList<>();
    /**
     * Set by onRefresh, onLoadMore and changeData before each request, then read in success to
     * choose replace or append.
     */
    private boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The adapter starts empty; showEnty later hands it listAll.
        adapter = new HyzxMoreAdapter(this, new ArrayList<IndustryBean.DataBean.ListBean>());
        lv_news.setAdapter(adapter);
        getAppIndustryList();
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        showWhiteBarStyleLayout(this);
        setTitleBlack("行业资讯");
        // The title-bar back button posts "home_fragment" before finishing, just as onBackPressed
        // does.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("home_fragment");
                finish();
            }
        });
        lv_news = $findById(R.id.lv_news);
        empty = findViewById(R.id.empty);
        smartRefresh_Layout = $findById(R.id.smartRefresh_yuyue);
    }

    @Override
    public HomePresenter creatPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "行业资讯");
                // The position indexes listAll, which is the list the adapter was given.
                bundle.putString("url", listAll.get(position).getPathUrl());
                bundle.putInt("isMore", 1);
                $startActivity(WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Only request 33 is handled; other ids are ignored.
        if (reqTag.getReqId() == 33) {
            bean = (IndustryBean) baseBean;
            List<IndustryBean.DataBean.ListBean> list = bean.getData().getList();
            if (loadMore) {
                showLoadMoreList(list);
            } else {
                showRefreshList(list);
            }
        }
    }

    /**
     * Shows the message for any failed request.
     */
    @Override
    public void fail(ReqTag reqTag, String msg) {
        showShortToast(msg);
    }

    /**
     * Ends the refresh animation and replaces the whole list with page 1.
     */
    public void showRefreshList(List<IndustryBean.DataBean.ListBean> list) {
        smartRefresh_Layout.finishRefresh();
        listAll.clear();
        listAll.addAll(list);
        showEnty();
    }

    /**
     * Ends the load-more animation and appends the new page to what is already shown.
     */
    public void showLoadMoreList(List<IndustryBean.DataBean.ListBean> list) {
        smartRefresh_Layout.finishLoadMore();
        listAll.addAll(list);
        showEnty();
    }

    /**
     * Shows the empty view when listAll has no items and the list otherwise, then pushes listAll
     * to the adapter and redraws.
     */
    protected void showEnty() {
        if (listAll != null && listAll.size() > 0) {
            empty.setVisibility(View.GONE);
            lv_news.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            lv_news.setVisibility(View.GONE);
        }
        adapter.setListData(listAll);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        tzPage++;
        getAppIndustryList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        tzPage = 1;
        getAppIndustryList();
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_industry_more;
    }

    @Override
    public void widgetClick(View view) {
    }

    /**
     * Reads tzPage and tzSize at call time, so callers update the page and the loadMore flag
     * before calling.
     */
    private void getAppIndustryList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", "" + tzPage);
        maps.put("size", "" + tzSize);
        getPresenter().getAppIndustryList(maps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post("home_fragment");
    }

    /**
     * Runs on the main thread. A changeIndustry event resets to page 1 and replaces the list; any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String action) {
        if (action.equals(EvantAction.changeIndustry)) {
            loadMore = false;
            tzPage = 1;
            getAppIndustryList();
        }
    }

}
