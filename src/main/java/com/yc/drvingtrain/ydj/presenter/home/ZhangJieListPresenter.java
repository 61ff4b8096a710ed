/*
 * Fetches second-level configuration for the chapter list. getSecondConfigInfo puts request id 21
 * on a new tag and passes it, the caller's parameters and the current view to HttpUtils.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

//章节的逻辑处理
public class ZhangJieListPresenter  extends BasePresenter<CallBack> {
   private HttpUtils httpUtils;
    public  ZhangJieListPresenter(Context context){
        httpUtils = new HttpUtils(context);
    }
    public void getSecondConfigInfo(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(21);
        // The view is looked up at call time, so it has to be attached through BasePresenter
        // first.
        httpUtils.getSecondConfigInfo(tag,params,getView());
    }
}
