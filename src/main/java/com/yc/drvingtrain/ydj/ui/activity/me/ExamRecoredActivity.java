/*
 * Shows the user's mock-exam records in a pull-to-refresh list. initData and each pull-down call
 * getExamRecordList, which sends the user id to the presenter. The success callback for request id
 * 272 ends the refresh animation, replaces the list with the server data and switches between the
 * list and the empty view. It then hands the data to the adapter. Pull-up only ends its animation,
 * and every refresh loads the whole list again.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.RecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.StudyRecoredPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.ExamRecoredAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模考记录
 */
public class ExamRecoredActivity extends BaseActivity<CallBack, StudyRecoredPresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {
    private UserInfo userInfo;
    private SmartRefreshLayout smartRefresh_Layout;
    private ListView mLvList;
    private ExamRecoredAdapter adapter;
    /**
     * After the first reply this field refers to the same list the adapter was given.
     */
    private List<RecoredListBean.DataBean> list = new ArrayList<>();
    private LinearLayout empty;

    @Override
    public void initView() {
        setBlueBarLayout();
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setTitle("模考记录");
        smartRefresh_Layout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        mLvList = (ListView) findViewById(R.id.lv_list);
        empty = (LinearLayout) findViewById(R.id.empty);
        // The adapter starts with its own empty list, so no rows show before the first reply.
        if (adapter == null) {
            adapter = new ExamRecoredAdapter(this, new ArrayList<RecoredListBean.DataBean>());
        }
        mLvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getExamRecordList();
    }

    /**
     * 获取记录
     */
    private void getExamRecordList() {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a String built by concatenation.
        map.put("userId", "" + userInfo.getUserId());
        getPresenter().getExamRecordList(map);
    }

    @Override
    public StudyRecoredPresenter creatPresenter() {
        return new StudyRecoredPresenter(this);
    }

    @Override
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        if (tag.getReqId() == 272) {
            smartRefresh_Layout.finishRefresh();
            RecoredListBean info = (RecoredListBean) bean;
            // Clears the previous list object before the field is reassigned. After the first
            // reply that object is also the adapter's data, so its rows are emptied before
            // setListData runs.
            if (list != null) {
                list.clear();
            }
            list = info.getData();
            // Null or empty data shows the empty layout in place of the list.
            if (list == null || list.size() == 0) {
                mLvList.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mLvList.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {
        // After a failure, rows loaded earlier stay visible. The empty view appears only when
        // nothing has been loaded.
        if (list == null || list.size() == 0) {
            mLvList.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        } else {
            mLvList.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recored_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载更多
        // No further page is requested, and the load-more gesture just stops.
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
        // Re-sends the same request, and success replaces the whole list.
        getExamRecordList();
    }
}
