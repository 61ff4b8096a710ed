/*
 * Shows the user's study records grouped in an ExpandableListView, with every group kept open.
 * initView reads the stored user and finds the views, and initData sends the request through
 * StudyRecoredPresenter. A success tagged 273 replaces the data and rebuilds the adapter through
 * setExpandableData. Pull-down refresh repeats the request, load-more only stops its spinner, and
 * fail just picks the list or the empty layout from what is already held.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.StudyRecoredPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.home.MyExpandableStudyRecordListAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyRecoredActivity extends BaseActivity<CallBack, StudyRecoredPresenter> implements CallBack,
        OnRefreshListener, OnLoadMoreListener {

    //下拉刷新和加载更多
    private SmartRefreshLayout smartRefresh_Layout;
    private LinearLayout empty;
    private ExpandableListView expandable_list_view;
    private MyExpandableStudyRecordListAdapter mExpandableAdapter;

    /**
     * Each successful response replaces this list rather than adding to it. It becomes null if the
     * response carries no data, and the checks below allow for that.
     */
    private List<StudyRecoredListBean.DataBean> mExpandableModeList = new ArrayList<>();

    //这里放全局变量
    private UserInfo userInfo;

    @Override
    public void initView() {
        setBlueBarLayout();
        //这里需要登陆
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        //这里初始化控件
        expandable_list_view = (ExpandableListView) findViewById(R.id.expandable_list_view);
        empty = (LinearLayout) findViewById(R.id.empty);
        smartRefresh_Layout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        setTitle("学习记录");
    }

    private void setExpandableData() {
        // A fresh adapter is built on every call, so it always wraps the list just received.
        mExpandableAdapter = new MyExpandableStudyRecordListAdapter(
                mExpandableModeList, StudyRecoredActivity.this);
        expandable_list_view.setAdapter(mExpandableAdapter);
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header neither collapses nor
                // expands the group.
                return true; // This way the expander cannot be collapsed
            }
        });
        // Removes the expand arrow, since groups cannot be toggled.
        expandable_list_view.setGroupIndicator(null);
        // Opens every group, and the null check in the condition skips the loop for a null list.
        // With 3 groups this calls expandGroup(0), expandGroup(1) and expandGroup(2).
        for (int i = 0; mExpandableModeList != null && i < mExpandableModeList.size(); i++) {
            expandable_list_view.expandGroup(i);
        }
        // A null list and an empty list both count as no data and show the empty layout.
        if (mExpandableModeList != null && mExpandableModeList.size() != 0) {
            expandable_list_view.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            expandable_list_view.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        getVideoRecordList();
    }

    private void getVideoRecordList() {
        Map<String, Object> map = new HashMap<>();
        // userInfo must be non-null here. Concatenating "" sends the id as a string, so 15 becomes
        // "15".
        map.put("studentId", userInfo.getStudentId() + "");
        getPresenter().getVideoRecordListV2(map);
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
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recored_list2;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void success(ReqTag tag, BaseBean result) {
        // Only responses tagged 273 are handled, and the refresh spinner stops before the data is
        // replaced.
        if (tag.getReqId() == 273) {
            smartRefresh_Layout.finishRefresh();
            if (mExpandableModeList != null) {
                mExpandableModeList.clear();
            }
            com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean mStudyRecoredListBean = (com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean) result;
            mExpandableModeList = mStudyRecoredListBean.getData();
            setExpandableData();
        }
    }

    @Override
    public void fail(ReqTag tag, String eMsg) {
        // There is no retry on failure. Earlier records stay visible if any exist, and otherwise
        // the empty layout shows.
        if (mExpandableModeList != null && mExpandableModeList.size() != 0) {
            expandable_list_view.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            expandable_list_view.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Records are not paged, so load-more only closes its indicator.
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getVideoRecordList();
    }
}
