/*
 * Shows the student's training-hour records in a pull-to-refresh list. They are fetched by student
 * id on start and on each pull-down through the presenter. The success callback for request id 274
 * ends the refresh, replaces the list, and either shows the empty view or passes the rows to the
 * adapter. A failure with the same id ends the refresh and shows the empty view. Pull-up only
 * stops its animation.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.HourQueryNewBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.HourseQueryPressenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.HourseQueryAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学时查询的页面
 */
public class HourseQueryActivity extends BaseActivity<CallBack, HourseQueryPressenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {

    private HourseQueryAdapter adapter;
    private UserInfo userInfo;
    private SmartRefreshLayout smartRefresh_Layout;
    /**
     * After a non-empty reply this field refers to the same list the adapter holds.
     */
    private List<HourQueryNewBean.DataBean> list = new ArrayList<>();
    private ListView mLvList;
    private LinearLayout empty;
    @Override
    public void initView() {
        setBlueBarLayout();
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        setTitle("学时查询");
        mLvList = (ListView) findViewById(R.id.lv_list);
        empty = (LinearLayout) findViewById(R.id.empty);
        // The refresh layout must be found here because setListener attaches both listeners to it.
        smartRefresh_Layout = $findById(R.id.smartRefresh);
        adapter = new HourseQueryAdapter(this, new ArrayList<HourQueryNewBean.DataBean>());
        mLvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getHoruse();
    }

    private void getHoruse() {
        Map<String, Object> map = new HashMap<>();
        // Keyed by the student id, passed as is. ExamRecoredActivity instead sends the user id as
        // a String.
        map.put("studentId", userInfo.getStudentId());
        getPresenter().getLinearTime(map);
    }

    @Override
    protected void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public HourseQueryPressenter creatPresenter() {
        return new HourseQueryPressenter(this);
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        if (tag.getReqId() == 274) {
            smartRefresh_Layout.finishRefresh();
            HourQueryNewBean info = (HourQueryNewBean) bean;
            // Clears the previous list object. If the adapter holds it, the adapter's rows are
            // emptied too.
            if (list != null) {
                list.clear();
            }
            list = info.getData();
            // When the data is empty, the adapter is left untouched and only the list view is
            // hidden.
            if (list == null || list.size() == 0) {
                mLvList.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mLvList.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                adapter.setListData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {
        // Only failures of request 274 change the screen, and other ids are ignored.
        if (tag.getReqId() == 274) {
            smartRefresh_Layout.finishRefresh();
            mLvList.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hoursequery;
    }

    @Override
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载更多
        // No further page is requested, and the load-more gesture just stops.
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
        // Re-sends the full query, and a successful reply replaces the list.
        getHoruse();
    }
}
