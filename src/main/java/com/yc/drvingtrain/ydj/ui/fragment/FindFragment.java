/*
 * Fragment that only supplies the fragment_find layout. It creates no presenter or view callback,
 * and its request callbacks, click handler and setup hooks do nothing.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;

public class FindFragment extends BaseFragment<CallBack, CommonPresenter> implements CallBack {

    /**
     * Both parameters are ignored; each call returns a new empty instance.
     */
    public static FindFragment getInstance(String param1,
                                           String param2) {
        return new FindFragment();
    }

    /**
     * Returns null, so this fragment has no presenter to issue requests.
     */
    @Override
    public CommonPresenter creatPresenter() {
        return null;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setLinstener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void success(ReqTag tag, BaseBean obj) {
    }

    @Override
    public void fail(ReqTag tag, String msg) {
    }

    @Override
    public void onClick(View v) {
    }
}
