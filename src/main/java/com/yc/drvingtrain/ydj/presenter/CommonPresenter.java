/*
 * Forwards shared requests to HttpUtils. Each method tags the call with a fixed ReqTag id and
 * passes it with the caller's parameter map and the view from getView(). No state beyond the
 * HttpUtils instance is kept, and the view is looked up at call time rather than stored.
 */
package com.yc.drvingtrain.ydj.presenter;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class CommonPresenter  extends BasePresenter<CallBack> {

    private final HttpUtils httpUtils;

    /**
     * Builds its own HttpUtils from the given context; no view is attached here.
     */
    public CommonPresenter(Context context) {
        httpUtils=new HttpUtils(context);
    }


    /**
     * 获取考试要求，考试方式
     * @param map
     */
    public void getSimulateInfo(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(272);
        httpUtils.getSimulateInfo(reqTag,map, getView());
    }


    /**
     * Uses id 32; each call builds a fresh ReqTag, so requests never share one tag object.
     */
    public void saveTbLogExpection(Map<String, Object> map){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(32);
        httpUtils.saveTbLogExpection(reqTag, map, getView());
    }

    public void addStudyRecordNew(Map<String, Object> map){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(35);
        httpUtils.addStudyRecordNew(reqTag, map, getView());
    }

    public void processInformation(Map<String, Object> map){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(36);
        httpUtils.processInformation(reqTag, map, getView());
    }

    public void appUpdateVersion(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(16);
        httpUtils.appUpdateVersion(reqTag,map,getView());
    }

}
