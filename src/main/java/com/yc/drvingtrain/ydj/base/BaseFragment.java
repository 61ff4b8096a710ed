/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getLayout(), binds the fragment's
 * ButterKnife fields to that root, creates the presenter and view through the abstract factories
 * and attaches them only when both exist, then calls initView, initData and setLinstener in that
 * order. onDestroy detaches the presenter again. mContext is the host activity.
 */
package com.yc.drvingtrain.ydj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;

/**
 * V is the view handed to the presenter and P the presenter. Subclasses receive the clicks of
 * every view they pass this to in their own onClick.
 */
public abstract class BaseFragment<V, P extends BasePresenter> extends Fragment implements View.OnClickListener {

    /**
     * The host activity, set in onAttach.
     */
    protected Context mContext;
    /**
     * Root of the inflated layout; $findViewById searches it.
     */
    private View rootView;
    private P presenter;
    private V view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // A layout id of 0 means the fragment has no UI of its own.
        rootView = getLayout() == 0 ? null : inflater.inflate(getLayout(), container, false);
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
        }
        if (presenter == null) {
            presenter = creatPresenter();
        }
        if (view == null) {
            view = careatView();
        }
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
        initView();
        initData();
        setLinstener();
        return rootView;
    }

    /**
     * Called once per instance. Returning null means the fragment runs without a presenter.
     */
    public abstract P creatPresenter();

    /**
     * Its result is what the presenter gets through attachView.
     */
    public abstract V careatView();

    /**
     * Layout resource inflated in onCreateView.
     */
    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    protected abstract void setLinstener();

    /**
     * Hook called with the stored user; it does nothing by default.
     */
    public void isUserLogin(UserInfo userInfo) {

    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Unchecked cast to the assignment's type; null when the id is not in this fragment's layout.
     */
    public <T extends View> T $findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    protected void $startActivity(Class<?> pClass) {
        $startActivity(pClass, null);
    }

    /**
     * The Bundle is optional; null starts the activity with no extras.
     */
    protected void $startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Login gate, as in BaseActivity: a stored isLogin of 0 shows the login dialog instead of
     * navigating.
     */
    public void startUserActivity(Class<?> pClass, Bundle pBundle) {
        if ((int) SpUtils.get(getActivity(), "isLogin", 0) == 0) {
            ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
            return;
        }
        $startActivity(pClass, pBundle);
    }

    public void showShortToast(String message) {
        ToastUtil.showShort(mContext, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.deatachView();
        }
    }
}
