/*
 * Handles home-screen content: industry and student lists, PDF signing, click counting, and the
 * online question list and detail. Each method creates a ReqTag with a fixed id. It forwards that
 * tag, the parameter map and the view from getView() to the HttpUtils method of matching purpose.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class HomePresenter  extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;
    public HomePresenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     *  行业介绍
     * @param map
     */
    public void getAppIndustryList(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(33);
        httpUtils.getAppIndustryList(reqTag,map,getView());
    }

     /**
     *  学员风采
     * @param map
     */
    public void getAppStudetnNews(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(34);
        httpUtils.getAppStudetnNews(reqTag,map,getView());
    }

    /**
     * getMap and the PdfSignPost object are passed to HttpUtils.pdfSign as separate arguments
     * under id 35, rather than merged into one map.
     */
    public void pdfSign(Map<String, Object> getMap, PdfSignPost map) {
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(35);
        httpUtils.pdfSign(reqTag, getMap, map, getView());
    }

    /**
     * 统计学习点击次数
     */
    public void learningClicksNum(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(36);
        httpUtils.learningClicksNum(reqTag,map,getView());
    }

    /**
     * 在线答疑列表
     */
    public void getAllProblem(Map<String, Object> map){
        // Ids 54 and 55 here tag the problem list and detail, while HomePresenter1 uses the same
        // two ids for getTopProblem and getUserStudyTime.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(54);
        httpUtils.getAllProblem(reqTag,map,getView());
    }

    /**
     * 在线答疑详情
     */
    public void getProblemDetail(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(55);
        httpUtils.getProblemDetail(reqTag,map,getView());
    }

}
