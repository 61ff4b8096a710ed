package com.yc.drvingtrain.ydj.presenter;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：保存 BaseActivity / BaseFragment 通过 attachView 交给它的 View（弱引用），
 * deatachView 后 getView 返回 null。子类在自己的构造方法里接收 Context。
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void deatachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 当前绑定的 View；未绑定或已解绑时为 null
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
