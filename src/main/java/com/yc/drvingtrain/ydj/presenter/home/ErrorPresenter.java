/*
 * Forwards wrong-question, collection and user-info requests to HttpUtils. Each method builds a
 * new ReqTag with its own id (21, 22, 25, 32 or 80). It hands that tag, the parameter map and the
 * view from getView() to the matching HttpUtils call. The context given to the constructor is kept
 * in a field alongside the HttpUtils built from it.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ErrorPresenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    private Context mContent;

    public ErrorPresenter(Context mContent) {
        this.httpUtils=new HttpUtils(mContent);
        this.mContent=mContent;
    }


    /**
     * 获取题目错误信息
     * @param map
     */
    public void getQuestionsErrors(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(22);
        httpUtils.getQuestionsErrors(reqTag,map, getView());
    }

    /**
     * 获取错题接口
     *
     * @param map
     */
      public void getWrongQuestions(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(21);
        httpUtils.getWrongQuestions(reqTag,map, getView());
    }


    /**
     * 添加收藏
     * @param map
     */
    public void addQuestionCollect(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.addQuestionCollect(reqTag,map,getView());
    }

    /**
     * 删除错题接口
     * @param map
     */
    public void deleteWrongQuestions(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(32);
        httpUtils.deleteWrongQuestions(reqTag,map,getView());
    }

    //获取用户信息 用户信息接口
    public void getMeData(Map<String, Object> map) {
        // Uses id 80 for the getMe request, while HomePresenter1.getMeData tags the same call with
        // 25.
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(80);
        httpUtils.getMe(reqTag, map, getView());
    }
}
