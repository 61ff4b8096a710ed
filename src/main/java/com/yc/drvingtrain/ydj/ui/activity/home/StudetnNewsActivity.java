/*
 * Shows a paged list of driving-school notices for the logged-in user's school, with
 * pull-to-refresh, load-more and a click that opens an item's URL in WebViewActivity. initView
 * reads the user and binds the views, which initData needs for the adapter before it fetches the
 * first page. Refresh, load-more and an EventBus changeNews message all set tzPage and loadMore,
 * then call getAppStudetnNews. The presenter reports back through success, where loadMore decides
 * whether the page replaces or extends listAll before showEnty redraws. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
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
import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.home.TzMoreAdapter;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//驾校通知
public class StudetnNewsActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {

    private LinearLayout empty;
    private ListView lv_news;
    private SmartRefreshLayout smartRefresh_Layout;
    /**
     * Sent as a string with every request, so page 2 goes out as "page"="2" and "size"="10".
     */
    private int tzSize = 10;
    private int tzPage = 1;
    private TzMoreAdapter adapter;
    /**
     * Holds every row loaded so far, across pages; showEnty hands it to the adapter and the click
     * handler indexes into it.
     */
    private List<TzBean.DataBean.ListBean> listAll = new ArrayList<>();
    private TzBean bean;
    /**
     * Set by whichever action started the request, and read in success to pick append or replace.
     */
    private boolean loadMore = false;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for changeData to receive events; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Starts empty; showEnty later swaps in listAll.
        adapter = new TzMoreAdapter(this, new ArrayList<TzBean.DataBean.ListBean>());
        lv_news.setAdapter(adapter);

        // initView has just set loadMore to false and tzPage is still 1, so this first result goes
        // through showRefreshList.
        getAppStudetnNews();
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        loadMore = false;
        showWhiteBarStyleLayout(this);
        setTitleBlack("驾校通知");
        lv_news = (ListView) $findById(R.id.lv_news);
        empty = (LinearLayout) findViewById(R.id.empty);
        smartRefresh_Layout = (SmartRefreshLayout) $findById(R.id.smartRefresh_yuyue);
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
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);

        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "驾校通知");
                // The position matches listAll because showEnty gives the adapter that same list.
                bundle.putString("url", listAll.get(position).getPathUrl());
                bundle.putInt("isMore", 2);
                $startActivity(WebViewActivity.class, bundle);
            }
        });

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same string that onBackPressed sends, so both ways of leaving reach
                // the same EventBus subscribers.
                EventBus.getDefault().post("home_fragment");
                finish();
            }
        });
    }


    @Override
    public void success(ReqTag tag, BaseBean b) {
        // Only request id 34 is handled here; results with any other tag are ignored.
        if (tag.getReqId() == 34) {
            bean = (TzBean) b;
            List<TzBean.DataBean.ListBean> list = bean.getData().getList();
            if (loadMore) {
                showLoadMoreList(list);
            } else {
                showRefreshList(list);
            }
        }

    }

    @Override
    public void fail(ReqTag tag, String msg) {
        showShortToast(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_student_news;
    }


    public void showRefreshList(List<TzBean.DataBean.ListBean> list) {
        // Stops the pull indicator, then clears listAll so the new page 1 replaces everything
        // shown before.
        smartRefresh_Layout.finishRefresh();
        listAll.clear();
        listAll.addAll(list);
        showEnty();
    }

    public void showLoadMoreList(List<TzBean.DataBean.ListBean> list) {
        // Appends to what is already loaded; an empty page leaves listAll and the view unchanged
        // apart from the indicator stopping.
        smartRefresh_Layout.finishLoadMore();
        listAll.addAll(list);
        showEnty();
    }

    protected void showEnty() {
        // With zero rows the empty layout is shown instead of the list.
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
        // Moves to the next page, e.g. from 1 to 2, before the request reads tzPage.
        tzPage += 1;
        getAppStudetnNews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        // Resets paging so the refreshed result replaces the whole list.
        tzPage = 1;
        getAppStudetnNews();
    }

    private void getAppStudetnNews() {
        Map params = new HashMap<String, Object>();
        // Each value is turned into a string by concatenating it with an empty string.
        params.put("driveSchoolId", "" + userInfo.getDriveSchoolId());
        params.put("page", "" + tzPage);
        params.put("size", "" + tzSize);
        getPresenter().getAppStudetnNews(params);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String msg) {
        // Reloads from page 1 as onRefresh does, but without the pull gesture; other strings are
        // ignored.
        if (msg.equals(EvantAction.changeNews)) {
            loadMore = false;
            tzPage = 1;
            getAppStudetnNews();
        }
    }


}
