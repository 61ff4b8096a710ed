/*
 * Shows the common-questions list in a pull-to-refresh view and opens a web page for the tapped
 * entry. initData asks HomePresenter for the list, and the answer comes back through success under
 * tag 54. There the loadMore flag decides whether showRefreshList replaces problemList or
 * showLoadMoreList appends to it. showEnty then switches between the empty layout and the list and
 * tells the adapter to redraw. The activity is registered with EventBus from onCreate to
 * onDestroy: a posted string equal to EvantAction.problemMore reloads the list, and both back
 * paths post "home_fragment" before the activity closes.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.home.ProblemMoreAdapter;
import com.yc.drvingtrain.ydj.utils.EvantAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 常见问题
 */
public class ProblemMoreActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView rc_problems;
    private ProblemMoreAdapter adapter;
    private SmartRefreshLayout smartRefresh_Layout;
    private LinearLayout empty;
    /**
     * The same list instance is handed to the adapter in initView and is only cleared and
     * refilled, never reassigned, so the adapter always reads the current entries.
     */
    private List<ProblemBean.DataBean> problemList = new ArrayList<>();
    /**
     * Set before a request and read in success to route its response: true appends, false
     * replaces.
     */
    private boolean loadMore = false;//判断是加载更多还是刷新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it changeData would never receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void initData() {
        // The first load runs with loadMore still false, so its response replaces the initially
        // empty list.
        getProblemList();
    }

    @Override
    public void initView() {
        showWhiteBarStyleLayout(this);
        setTitleBlack("\u5e38\u89c1\u95ee\u9898");//常见问题
        // The title-bar back button posts the same "home_fragment" event as onBackPressed, so both
        // exits notify listeners the same way.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("home_fragment");
                finish();
            }
        });
        rc_problems = $findById(R.id.rc_problems);
        empty = findViewById(R.id.empty);
        smartRefresh_Layout = $findById(R.id.smartRefresh_yuyue);
        rc_problems.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProblemMoreAdapter(this, problemList);
        rc_problems.setAdapter(adapter);
        adapter.setOnItemLayoutClickListener(new ProblemMoreAdapter.OnItemLayoutClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The adapter is built on problemList, so a click position indexes the same list
                // directly; the entry's id is what the next screen receives.
                bundle.putInt("id", problemList.get(position).getId());//跳转WebView 传id查询内容
                bundle.putInt("isMore", 5);
                $startActivity(MyWebViewActivity.class, bundle);
            }
        });

    }

    @Override
    public HomePresenter creatPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void setListener() {
        // Needs smartRefresh_Layout to have been assigned in initView first; otherwise these calls
        // throw NullPointerException.
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only tag 54 is handled; responses under any other tag are ignored.
        switch (tag.getReqId()) {
            case 54:
                // The cast assumes the bean delivered under this tag is a ProblemBean; any other
                // type throws ClassCastException.
                ProblemBean problemBean = (ProblemBean) bean;
                List<ProblemBean.DataBean> data = problemBean.getData();
                // Example: a pull-down runs onRefresh, which sets loadMore to false, so the
                // response goes to showRefreshList and replaces the list; a reload from changeData
                // also arrives with false.
                if (loadMore) {
                    showLoadMoreList(data);
                } else {
                    showRefreshList(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(ReqTag tag, String registMessage) {
        showShortToast(registMessage);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_problem_more;
    }


    /**
     * 刷新数据
     */
    public void showRefreshList(List<ProblemBean.DataBean> list) {
        // The spinner is stopped first, then the list is cleared before addAll so a refresh never
        // duplicates entries; list must be non-null, since addAll on null throws
        // NullPointerException.
        smartRefresh_Layout.finishRefresh();
        problemList.clear();
        problemList.addAll(list);
        showEnty();
    }

    /**
     * 加载更多
     */
    public void showLoadMoreList(List<ProblemBean.DataBean> list) {
        smartRefresh_Layout.finishLoadMore();
        // Appends with no duplicate check, so an entry returned twice is shown twice.
        problemList.addAll(list);
        showEnty();
    }

    protected void showEnty() {
        // Zero items shows the empty layout instead of the list; the notify call below runs in
        // both branches so the adapter also redraws after the list is emptied.
        if (problemList != null && problemList.size() > 0) {
            empty.setVisibility(View.GONE);
            rc_problems.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.VISIBLE);
            rc_problems.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sets the flag so the next response handled by success appends, and closes the load-more
        // footer at once.
        loadMore = true;
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the flag before the request makes the response replace the list rather than
        // append.
        loadMore = false;
        getProblemList();
    }


    private void getProblemList() {
        // The map stays empty, so this screen adds no parameters to the request.
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getAllProblem(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the event is posted after that.
        EventBus.getDefault().post("home_fragment");
    }

    /**
     * MAIN thread mode makes the reload, and the UI work that follows, start on the main thread;
     * any other string posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String info) {
        if (info.equals(EvantAction.problemMore)) {
            loadMore = false;
            getProblemList();
        }
    }


}
