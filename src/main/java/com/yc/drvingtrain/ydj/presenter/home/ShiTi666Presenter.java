/*
 * Serves a question screen. It loads the getShiTi666Date questions, adds collections and asks
 * whether the paper changed. Each request forwards a new ReqTag (24, 25 or 51) with the map and
 * the view from getView() to HttpUtils.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ShiTi666Presenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    public ShiTi666Presenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     *获取答题题目数据 666题目
     * @param map
     */
    public void getShiTi666Date(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        // Id 24 matches the question-load ids in ShunXuLianPresenter and ThematicDetailPresenter,
        // though each calls a different HttpUtils method.
        reqTag.setReqId(24);
        httpUtils.getShiTi666HttpUtils(reqTag,map,getView());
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
     * 考试判断是否换卷接口
     * @param map
     */
    public void getQuestionsIsChange(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(51);
        httpUtils.getQuestionsIsChange(reqTag,map,getView());
    }

}
