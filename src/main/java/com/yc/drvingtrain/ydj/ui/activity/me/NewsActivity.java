/*
 * Shows the driving school's notices as a paged list with pull-to-refresh and load-more. Every
 * request goes through getAppStudetnNews, which sends the school id and the current tzPage and
 * tzSize. Before each call, loadMore is set to tell success whether the reply replaces or extends
 * listAll. showEnty then switches between the list and the empty view and hands listAll to the
 * adapter. Tapping a row opens its pathUrl in WebViewActivity. An EventBus string equal to
 * EvantAction.changeNews reloads page 1, and pressing back posts "home_fragment".
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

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
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity;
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

/**
 * 驾校通知界面
 */
public class NewsActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {

    private LinearLayout empty;
    private ListView lv_news;
    private SmartRefreshLayout smartRefresh_Layout;
    private TzBean bean;
    /**
     * Sent as the page size with every request.
     */
    private int tzSize = 10;//页面条数
    private int tzPage = 1;//页面
    /**
     * Holds every notice loaded so far. Row clicks index into it directly.
     */
    private List<TzBean.DataBean.ListBean> listAll = new ArrayList<>();
    private TzMoreAdapter adapter;
    /**
     * Set before each request and read in success. True means append the reply, false means
     * replace the list.
     */
    private boolean loadMore = false;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so changeData receives events only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The adapter starts empty and is filled by showEnty. initData relies on lv_news and
        // userInfo having already been set in initView.
        adapter = new TzMoreAdapter(this, new ArrayList<>());
        lv_news.setAdapter(adapter);
        getAppStudetnNews();
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        loadMore = false;
        showWhiteBarStyleLayout(this);
        setTitle("驾校通知");
        lv_news = (ListView) $findById(R.id.lv_news);
        empty = (LinearLayout) findViewById(R.id.empty);
        smartRefresh_Layout = (SmartRefreshLayout) $findById(R.id.smartRefresh_yuyue);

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
                // The tapped position maps straight into listAll, because that list is what the
                // adapter was last given.
                bundle.putString("url", listAll.get(position).getPathUrl());
                bundle.putInt("isMore", 2);
                $startActivity(WebViewActivity.class, bundle);

            }
        });

    }


    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only request id 34 is handled here, and its bean is cast to TzBean.
        if (tag.getReqId() == 34) {
            this.bean = (TzBean) bean;
            List<TzBean.DataBean.ListBean> list = this.bean.getData().getList();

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

    @Override
    public void widgetClick(View v) {

    }

    public void showRefreshList(List<TzBean.DataBean.ListBean> list) {
        smartRefresh_Layout.finishRefresh();
        // Clearing before adding means a refresh replaces the list. For example, 20 loaded items
        // followed by a refresh that returns 10 leaves 10.
        listAll.clear();
        listAll.addAll(list);
        showEnty();
    }

    public void showLoadMoreList(List<TzBean.DataBean.ListBean> list) {
        smartRefresh_Layout.finishLoadMore();
        // Load-more appends instead. For example, 20 items plus a page of 4 gives 24.
        listAll.addAll(list);
        showEnty();
    }


    protected void showEnty() {
        // With zero items the empty view is shown and the list is hidden.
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
        // The page number rises before the request is sent. After the first page, the next load
        // asks for page 2, then page 3.
        tzPage = tzPage + 1;
        getAppStudetnNews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        // A refresh always restarts at page 1.
        tzPage = 1;
        getAppStudetnNews();

    }

    private void getAppStudetnNews() {
        Map<String, Object> map = new HashMap<>();

        // All three values are sent as strings through concatenation with "".
        map.put("driveSchoolId", userInfo.getDriveSchoolId() + "");
        map.put("page", tzPage + "");
        map.put("size", tzSize + "");
        ((HomePresenter) getPresenter()).getAppStudetnNews(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back navigation, posts "home_fragment" on EventBus for any subscriber.
        EventBus.getDefault().post("home_fragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String action) {
        // Only an exact match with EvantAction.changeNews reloads. This works the same way as
        // onRefresh but is triggered from outside the screen.
        if (action.equals(EvantAction.changeNews)) {
            loadMore = false;
            tzPage = 1;
            getAppStudetnNews();


        }
    }

}
