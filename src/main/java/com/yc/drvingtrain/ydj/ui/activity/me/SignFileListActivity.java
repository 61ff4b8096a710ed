/*
 * Shows the logged-in user's signed agreements in a pull-to-refresh list and opens a tapped one in
 * WebViewActivity1. initView finds the stored user and the views, and initData asks
 * MyFragment_Presenter for the list. The presenter answers through success or fail, which switch
 * between the list and the empty layout. A pull-down refresh, or the string "SignFile" posted on
 * EventBus, repeats the request, while load-more only stops its spinner.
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
import com.yc.drvingtrain.ydj.mode.bean.me.SignFileListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.MyFragment_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.adapter.me.SignFileAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignFileListActivity extends BaseActivity<CallBack, MyFragment_Presenter> implements CallBack,
        OnRefreshListener, OnLoadMoreListener {

    //下拉刷新和加载更多
    private SmartRefreshLayout smartRefresh_Layout;
    private LinearLayout empty;

    private ListView lv_files;
    private UserInfo userInfo;
    /**
     * Holds the rows from the last handled response. The item click indexes into it, so it has to
     * stay the same list the adapter was given.
     */
    private List<SignFileListBean.DataBean> listAll = new ArrayList<>();
    private SignFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        getSignFileList();
    }

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("查看协议");
        // Registered here and unregistered in onDestroy, so the bus drops its reference to this
        // activity when the activity is destroyed.
        EventBus.getDefault().register(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        lv_files = (ListView) $findById(R.id.lv_files);
        empty = (LinearLayout) findViewById(R.id.empty);
        smartRefresh_Layout = (SmartRefreshLayout) $findById(R.id.smartRefresh_yuyue);
        // Starts with an empty list, so no rows show until the first success passes real data
        // through setListData.
        adapter = new SignFileAdapter(this, new ArrayList<>());
        lv_files.setAdapter(adapter);
    }

    @Override
    public MyFragment_Presenter creatPresenter() {
        return new MyFragment_Presenter(this);
    }

    @Override
    protected void setListener() {
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
        lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // position maps straight into listAll because success handed that same list to the
                // adapter.
                b.putString("title", listAll.get(position).getFileName());
                b.putString("url", listAll.get(position).getPdfPath());
                b.putInt("type",2);
                b.putInt("isLook",1);//查看协议
                b.putInt("isMore",3);//签署协议列表
                $startActivity(WebViewActivity1.class,b);
            }
        });
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Set by onLoadMore and cleared by onRefresh and changeData. While it is true, success ignores
     * responses tagged 38.
     */
    private boolean loadMore = false;

    private void getSignFileList() {
        // Without a stored user no request is sent, and the screen keeps whatever it already
        // shows.
        if (userInfo != null && !userInfo.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", userInfo.getUserId());
            getPresenter().getSignFileList(map);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_file_list;
    }

    @Override
    public void success(ReqTag tag, BaseBean result) {
        // Only responses tagged 38 are handled here, and any other tag is ignored.
        if (tag.getReqId() == 38) {
            if (!loadMore) {
                smartRefresh_Layout.finishRefresh();
                SignFileListBean signFileListBean = (SignFileListBean) result;
                // The old list is cleared and then replaced by the response list, which may be
                // null. A null or empty result shows the empty layout instead of the list.
                if (listAll != null) {
                    listAll.clear();
                }
                listAll = signFileListBean.getData();
                if (listAll != null && listAll.size() != 0) {
                    lv_files.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    adapter.setListData(listAll);
                    adapter.notifyDataSetChanged();
                } else {
                    lv_files.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String eMsg) {
        // Nothing is reloaded on failure. Rows from an earlier success stay visible, and otherwise
        // the empty layout shows.
        if (listAll != null && listAll.size() != 0) {
            lv_files.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            lv_files.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore = true;
        // There is no paging, so this only ends the spinner. Because the flag is now set, later
        // responses are skipped until a refresh or a "SignFile" event.
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMore = false;
        getSignFileList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String msg) {
        // Only the exact string "SignFile" triggers a reload. loadMore is reset first so that
        // success does not skip the response.
        if (msg.equals("SignFile")) {
            loadMore = false;
            getSignFileList();
        }
    }
}
