/*
 * Presenter results are delivered here, each tagged with its originating request.
 */
package com.yc.drvingtrain.ydj.ui;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;

public interface CallBack extends BaseView{
    void success(ReqTag tag, BaseBean baseBean);
    void fail(ReqTag reqTag, String tint);
}
