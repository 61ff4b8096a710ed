/*
 * Sends collected-question requests through HttpUtils. Each one is tagged with a numeric ReqTag id
 * (24, 25 or 32) and passed along with the caller's map and the current view from getView().
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class CollectPresenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;

    /**
     * Creates a dedicated HttpUtils from the supplied context; requests are sent only when a
     * method is called.
     */
    public CollectPresenter(Context mContent) {
        this.httpUtils=new HttpUtils(mContent);
    }

    /**
     * 获取收集的题目
     * @param map
     */
    public void getCollectionQuestions(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(24);
        httpUtils.getCollectionQuestions(reqTag,map, getView());
    }

    /**
     * 添加收藏
     * @param map
     */
    public void addQuestionCollect(Map<String, Object> map){
        // Id 25 is also used by the add-collect methods in the other question presenters.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.addQuestionCollect(reqTag,map,getView());
    }

    /**
     * 添加题目信息
     * @param map
     */
    public void addQuestionInfo(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(32);
        httpUtils.addQuestionInfo(reqTag,map,getView());
    }

}
