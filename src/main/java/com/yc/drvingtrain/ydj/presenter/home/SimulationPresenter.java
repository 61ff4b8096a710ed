/*
 * Handles mock-exam requests: fetching questions, saving an exam record and adding a study photo.
 * Each call builds a new ReqTag with id 21, 25 or 16 and forwards it to HttpUtils with the map and
 * the view from getView().
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class SimulationPresenter extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    public SimulationPresenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     * 获取模拟考试题目
     * @param map
     */
    public void getSimulateQuestions(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(21);
        httpUtils.getSimulateQuestions(reqTag,map,getView());
    }

    /**
     * 添加考试记录
     * @param map
     */
    public void addExamRecord(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.addExamRecord(reqTag,map,getView());
    }


    /**
     * 添加照片
     * @param map
     */
    public void addStudyPhoto(Map<String, Object> map){
        // Id 16 equals the appUpdateVersion id in other presenters, but this tag goes to
        // addStudyPhoto.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(16);
        httpUtils.addStudyPhoto(reqTag,map,getView());
    }

}
