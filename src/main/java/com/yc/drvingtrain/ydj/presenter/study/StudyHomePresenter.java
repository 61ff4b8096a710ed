/*
 * Drives the study home screen's server calls. It reads courseware folders and a student's
 * courseware and chapter data, stores study seconds, starts learning and adds study records. It
 * also reads timing parameters, account info and whether online hours must be added. Every method
 * creates a new ReqTag with an id no other method in this class uses and forwards it, with the
 * caller's params and the view held at call time, to one HttpUtils method. Ids 23, 24, 35, 39 and
 * 80 also appear in SuperPlayerCoursewarePresenter, where only 80 tags the same call.
 */
package com.yc.drvingtrain.ydj.presenter.study;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class StudyHomePresenter extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public  StudyHomePresenter(Context context){
        httpUtils = new HttpUtils(context);
    }
    /*读取课件文件夹级别，课程只在普通课程下*/
    public  void  getCoursewareFolder(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(22);
        // Id 22 is the folder-level read. The section reads below use 23 and 24.
        httpUtils.getCoursewareFolder(tag,params,getView());
    }

    /*获取学员在指定课程下的课件数据*/
    public void getCoursewareSection(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(23);
        httpUtils.getCoursewareSection(reqTag,params,getView());
    }
    /*获取学员已经学习/学习中的某一课件下的章节数据*/
    public  void getLkCoursewareSection(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(24);
        httpUtils.getLkCoursewareSection(reqTag,params,getView());
    }
    /*学时秒数存取到session*/
    public  void setH5Data(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(25);
        // Id 25 here, which MyFragment_Presenter uses for its getMe call.
        httpUtils.setH5Data(reqTag,params,getView());
    }
    /*加载视频播放的地址（添加新的学习记录）*/
    public  void getStartLearningData(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(34);
        // Id 34 here. SuperPlayerCoursewarePresenter sends getStartLearningData under id 35, which
        // this class gives to addStudyRecordNew.
        httpUtils.getStartLearningData(reqTag,params,getView());
    }
    /*添加新的学习记录*/
    public  void  addNewStudyRecord(Map<String,Object> params){
        ReqTag reqTag =  new ReqTag();
        reqTag.setReqId(18);
        // addNewStudyRecord (18) and addStudyRecordNew (35) go to different HttpUtils methods.
        httpUtils.addNewStudyRecord(reqTag,params,getView());
    }
    /*获取计时参数*/
    public  void  getTimingParam(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(36);
        // SuperPlayerCoursewarePresenter uses id 39 for this same call. Here, 39 belongs to
        // getNeedAppendOnlineClassHours.
        httpUtils.getTimingParam(reqTag,params,getView());
    }

    /*添加新的学习记录（两个课程同一页面）*/
    public  void  addStudyRecordNew(Map<String,Object> params){
        ReqTag reqTag = new  ReqTag();
        reqTag.setReqId(35);
        httpUtils.addStudyRecordNew(reqTag,params,getView());
    }
    /*个人中心个人信息查询
         返回指定用户的账号信息
         accountId	用户id	path	true
         accountType	1手机端 2微信公众号	path	true
         */
    public   void getMeData(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(80);
        // Id 80 matches SuperPlayerCoursewarePresenter.getMeData, while MyFragment_Presenter uses
        // 25.
        httpUtils.getMe(tag,params,getView());
    }

    public void getNeedAppendOnlineClassHours(Map<String, Object> params) {
        ReqTag tag = new ReqTag();
        tag.setReqId(39);
        // Asks whether online class hours must be added, under id 39.
        httpUtils.getNeedAppendOnlineClassHours(tag,params,getView());
    }
}
