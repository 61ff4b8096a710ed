/*
 * Handles user feedback. addFeedBack submits a new entry, getFeedbackList fetches the list and
 * getFeedbackDetail fetches one entry. Each call tags its request with its own id (64, 65 and 66)
 * and passes the caller's parameters and the current view to the matching HttpUtils method.
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class AdvicePrenster  extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public AdvicePrenster(Context context){
        httpUtils = new HttpUtils(context);
    }
    /*accountType　用户类型（1：手机学员 2：微信学员） Y
           accountId　用户ID  Y
            accountMobile　用户手机号 Y
                  feedBackDesc　反馈内容 Y
                  statusCode	缓存键
            attach1　附件s（最多五个，用逗号平，传输例：注册/资料中的学校名称   用逗号分隔 */
    public  void addFeedBack(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(64);
        // The note above lists the keys the caller is expected to put in params. This method adds
        // nothing to the map itself.
        httpUtils.addFeedBack(reqTag,params,getView());
    }
    public  void getFeedbackList(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(65);
        // Uses id 65, so a list request carries a different tag from a submit or a detail request.
        httpUtils.getFeedbackList(reqTag,params,getView());
    }
    public void getFeedbackDetail(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(66);
        // Id 66 marks the single-entry lookup.
        httpUtils.getFeedbackDetail(reqTag,params,getView());
    }
}
