/*
 * Forwards question loading, collection, difficult-question and paper-change requests to
 * HttpUtils. Each method creates a ReqTag with a fixed id (24, 25, 32 or 51) and passes it with
 * the caller's map and the view from getView().
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ShunXuLianPresenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    public ShunXuLianPresenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     *获取答题题目数据
     * @param map
     */
    public void getDataDate(Map<String, Object> map){
        // Calls getDatiHttpUtils with id 24; HomePresenter1.getDataDate makes the same call with
        // 48.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(24);
        httpUtils.getDatiHttpUtils(reqTag,map,getView());
    }

    public void addQuestionCollect(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.addQuestionCollect(reqTag,map,getView());
    }

    /**
     * 获取至臻难题
     * @param map
     */
    public void getDifficultQuestions(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(32);
        httpUtils.getDifficultQuestions(reqTag,map,getView());
    }

    /**
     * 考试判断是否换卷接口
     * @param map
     */
    public void getQuestionsIsChange(Map<String, Object> map){
        // Id 51 is the one every presenter here with getQuestionsIsChange uses for the
        // paper-change check.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(51);
        httpUtils.getQuestionsIsChange(reqTag,map,getView());
    }

}
