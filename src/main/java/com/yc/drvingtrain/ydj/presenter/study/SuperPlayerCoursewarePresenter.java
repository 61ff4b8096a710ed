/*
 * Supplies the video player's server calls: courseware lookup, the video token, error-log upload,
 * reloading and switching play addresses, the fee and registration query, account info, study
 * records and timing parameters. Each method makes a new ReqTag with its own id and passes it, the
 * caller's params and the current view to one HttpUtils method. The tag id is the only thing this
 * class adds to a request.
 */
package com.yc.drvingtrain.ydj.presenter.study;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

//视频播放
public class SuperPlayerCoursewarePresenter extends BasePresenter<CallBack> {
    private HttpUtils httpUtils ;
    public SuperPlayerCoursewarePresenter(Context context){
        httpUtils = new HttpUtils(context);
    }
    /* id(课程id) studyType(3：两个课程同一页面)  coursewareType(课程类型3.有权限6.上学车 27.第一章 28 .第二章)*/
    public  void getCourseware(Map<String, Object> params){
             ReqTag tag = new ReqTag();
             tag.setReqId(23);
             // Id 23 here. StudyHomePresenter gives 23 to getCoursewareSection.
             httpUtils.getCourseware(tag,params,getView());
     }

    //视频的token
    public  void getCCVideoCode(Map<String ,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(24);
        // Id 24 marks the token request. StudyHomePresenter uses 24 for chapter data.
        httpUtils.getCCVideoCode(tag,params,getView());
    }

//    上传错误日志
    public void saveTbLogExpection(Map<String, Object> params) {
        ReqTag tag = new ReqTag();
        tag.setReqId(32);
        // Error-log upload under id 32.
        httpUtils.saveTbLogExpection(tag,params,getView());
    }

//  加载视频播放的地址（重新加载方法）
public  void getStartLearningData(Map<String,Object> params){
    ReqTag reqTag = new ReqTag();
    reqTag.setReqId(35);
    // The reload uses id 35, where StudyHomePresenter sends the same call under 34.
    httpUtils.getStartLearningData(reqTag,params,getView());
}

//    课程切换 获取视频播放地址 到播放完当前视频调用这个方法
public  void getCurrentLearningVideos(Map<String,Object> params){
  ReqTag tag = new ReqTag();
  tag.setReqId(40);
  // Per its note, this runs when the current video finishes and fetches the next address under id
  // 40.
  httpUtils.getCurrentLearningVideos(tag,params,getView());
}

//    查询学车费用，报名
public void collegeRegistration(Map<String, Object> params) {
    ReqTag tag = new ReqTag();
    tag.setReqId(57);
    // The fee and registration query goes out under id 57.
    httpUtils.collegeRegistration ( tag,params,getView() );
}
    /*个人中心个人信息查询
         返回指定用户的账号信息
         accountId	用户id	path	true
         accountType	1手机端 2微信公众号	path	true*/
    public   void getMeData(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(80);
        // Same getMe call and id 80 as StudyHomePresenter.getMeData.
        httpUtils.getMe(tag,params,getView());
    }

    public void  addStudyRecordNew(Map<String, Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(67);
        // Id 67 here, against 35 in StudyHomePresenter for the same addStudyRecordNew call.
        httpUtils.addStudyRecordNew(tag,params,getView());

    }

    public  void getTimingParam(Map<String ,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(39);
        // Id 39 here, against 36 in StudyHomePresenter for the same getTimingParam call.
        httpUtils.getTimingParam(reqTag,params,getView());
    }

}
