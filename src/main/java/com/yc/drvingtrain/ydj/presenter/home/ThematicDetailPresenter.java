/*
 * Loads special-type questions, adds collections and checks for a paper change. Each request goes
 * as a fresh ReqTag (24, 25 or 51) with the map and the view from getView() to the matching
 * HttpUtils method.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ThematicDetailPresenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    /**
     * The HttpUtils is created once from the context and reused by all three methods.
     */
    public ThematicDetailPresenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     * 获取专题题目
     * @param map
     */
    public void getSpecialTypeQuestion(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(24);
        httpUtils.getSpecialTypeQuestion(reqTag,map,getView());
    }

    /**
     * 添加收藏
     * @param map
     */
    public void addQuestionCollect(Map<String, Object> map){
        // Same id 25 and HttpUtils call as the add-collect methods of the other question
        // presenters.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.addQuestionCollect(reqTag,map,getView());
    }

    /**
     * 考试判断是否换卷接口
     * @param map
     */
    public void getQuestionsIsChange(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(51);
        httpUtils.getQuestionsIsChange(reqTag,map,getView());
    }

}
