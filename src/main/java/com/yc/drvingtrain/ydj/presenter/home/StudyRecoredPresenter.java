/*
 * Fetches the exam-record and video-study-record lists. It forwards a ReqTag with id 272 or 273,
 * the parameter map and the view from getView() to HttpUtils.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class StudyRecoredPresenter  extends BasePresenter<CallBack> {

    private HttpUtils httpUtils;

    public StudyRecoredPresenter(Context context) {
        this.httpUtils=new HttpUtils(context);
    }

    /**
     * 模拟考试考试记录
     * @param map
     */
    public void getExamRecordList(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(272);
        httpUtils.getExamRecordList(reqTag,map, getView());
    }

    /**
     * 视频学习记录
     * @param map
     */
    public void getVideoRecordListV2(Map<String, Object> map){
        // Id 273 follows 272; CommonPresenter.getSimulateInfo also uses 272 for a different
        // request.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(273);
        httpUtils.getVideoRecordListV2(reqTag,map, getView());
    }

}
