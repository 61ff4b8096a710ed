/*
 * Lists the user's past feedback entries with pull-to-refresh and opens AdviceDetailsActivity for
 * the tapped row. Views are found in initView, and the adapter is created in initData before the
 * first request. Each reply from AdvicePrenster lands in success, which either replaces or appends
 * to listAll and then redraws through showEnty. The activity stays registered on EventBus from
 * onCreate to onDestroy so that the back press on the detail screen can trigger a fresh load.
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
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.AdvicePrenster;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.AdviceListAdapter;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdviceListActivity extends BaseActivity<CallBack, AdvicePrenster> implements CallBack, OnRefreshListener, OnLoadMoreListener {
    /**
     * Rows currently shown; the item click handler indexes into this list by position, so it must
     * match what the adapter holds.
     */
    private List<FeedbackBean.DataBean> listAll = new ArrayList<>();
    private AdviceListAdapter adapter;
    private LinearLayout empty;
    private UserInfo userInfo;
    /**
     * Picks the branch in success: false replaces listAll and true appends to it. Refresh and the
     * EventBus reload both reset it to false.
     */
    private boolean loadMore = false;
    private SmartRefreshLayout smartRefresh_Layout;
    private ListView lv_list;
    private FeedbackBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        adapter = new AdviceListAdapter(this, new ArrayList<FeedbackBean.DataBean>());
        lv_list.setAdapter(adapter);
        getFeedbackList();
    }

    @Override
    public void initView() {
        // Reads the stored user and passes it to isUserLogin before the views are set up.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        setBlueBarLayout();
        setTitle("反馈历史");
        lv_list = (ListView) $findById(R.id.lv_news);
        empty = (LinearLayout) findViewById(R.id.empty);
        smartRefresh_Layout = (SmartRefreshLayout) $findById(R.id.smartRefresh_yuyue);
    }

    @Override
    public AdvicePrenster creatPresenter() {
        return new AdvicePrenster(this);
    }

    @Override
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The id of the tapped entry goes into the bundle under "id", the key that
                // AdviceDetailsActivity reads.
                bundle.putInt("id", listAll.get(position).getId());
                $startActivity(AdviceDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only reply id 65 is the list; the bean is kept in this.bean as well as unpacked.
        if (tag.getReqId() == 65) {
            this.bean = (FeedbackBean) bean;
            List<FeedbackBean.DataBean> list = this.bean.getData();
            if (loadMore) {
                showLoadMoreList(list);
            } else {
                showRefreshList(list);
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {
        showShortToast(message);
    }

    /**
     * 刷新数据的时候
     *
     * @param list
     */
    public void showRefreshList(List<FeedbackBean.DataBean> list) {
        smartRefresh_Layout.finishRefresh();
        // Clearing first means a refresh that returns 3 entries leaves exactly 3 rows, even if 10
        // were shown before.
        listAll.clear();
        listAll.addAll(list);
        showEnty();
    }

    /**
     * 加载更多的时候
     *
     * @param list
     */
    public void showLoadMoreList(List<FeedbackBean.DataBean> list) {
        smartRefresh_Layout.finishLoadMore();
        listAll.addAll(list);
        showEnty();
    }

    /**
     * 设置空页面的显示与隐藏
     */
    protected void showEnty() {
        // An empty list swaps the ListView for the empty layout; the adapter is updated in both
        // cases.
        if (listAll == null || listAll.size() <= 0) {
            empty.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        }
        adapter.setListData(listAll);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Sets the append flag and closes the load-more indicator straight away; no request is
        // sent from here.
        loadMore = true;
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadMore = false;
        getFeedbackList();
    }

    private void getFeedbackList() {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getFeedbackList(map);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_advice_list;
    }

    @Override
    public CallBack careatView() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String thisEvent) {
        // Only the EvantAction.adviceList string triggers a reload, which runs as a refresh so the
        // list is replaced rather than appended.
        if (thisEvent.equals(EvantAction.adviceList)) {
            loadMore = false;
            getFeedbackList();
        }
    }
}
