/*
 * Queries study hours. getLinearTime tags the request with id 274 and sends the caller's
 * parameters, with the current view, through HttpUtils.getLearnTimeNew.
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class HourseQueryPressenter  extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public HourseQueryPressenter(Context context){
        // The presenter owns this HttpUtils, built from the context given at construction.
        httpUtils = new HttpUtils(context);
    }
    public void getLinearTime(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(274);
        httpUtils.getLearnTimeNew(reqTag,params,getView());
    }

}
