/*
 * Requests the second-level special configuration from the server. The one method tags the request
 * with id 24 and hands the caller's parameters, with the view BasePresenter holds, to HttpUtils.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ThematicPresenter extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public ThematicPresenter(Context context) {
        // Each presenter builds and keeps its own HttpUtils from the context given here.
        httpUtils = new HttpUtils(context);
    }

    public void getSpecialSecondConfig(Map<String, Object> params ){
        ReqTag tag = new ReqTag();
        tag.setReqId(24);
        // getView() is read when this line runs, so the view must be attached before calling.
        httpUtils.getSpecialSecondConfig(tag,params,getView());
    }

}
