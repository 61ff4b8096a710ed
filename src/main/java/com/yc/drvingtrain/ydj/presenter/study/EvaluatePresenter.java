/*
 * Submits a video review. videoEvaluate tags the request with id 272 and passes the caller's
 * parameters and the current view to HttpUtils.videoEvaluate.
 */
package com.yc.drvingtrain.ydj.presenter.study;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class EvaluatePresenter extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public EvaluatePresenter(Context context){
        // The HttpUtils is built once from the context and reused for every review sent by this
        // presenter.
        httpUtils = new HttpUtils(context);
    }
    /*视频点评*/
    public void videoEvaluate(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(272);
        httpUtils.videoEvaluate(tag,params,getView());
    }

}
