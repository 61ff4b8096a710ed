/*
 * Collects the network calls behind the personal centre: account info, sign-in and its records,
 * study time, profile data, the list of electronic signing files and the app version check. Every
 * method builds a fresh ReqTag with its own id, then calls HttpUtils with that tag, the caller's
 * params and the view BasePresenter holds at that moment. Two pairs call the same HttpUtils method
 * and differ only in their tag: selectSignRecord (33) and selectSignRecordAgain (34), and
 * getUserStudyTime (35) and getUserStudyTimeFour (36).
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class MyFragment_Presenter  extends BasePresenter<CallBack>{
   private HttpUtils httpUtils;
  public  MyFragment_Presenter(Context context){
      httpUtils = new HttpUtils(context);
   }

    /*个人中心个人信息查询
         返回指定用户的账号信息
         accountId	用户id	path	true
         accountType	1手机端 2微信公众号	path	true */

   public void getMeData(Map<String,Object> params){
       ReqTag tag = new ReqTag();
       // Id 25 is used here. StudyHomePresenter and SuperPlayerCoursewarePresenter send the same
       // getMe call under id 80.
       tag.setReqId(25);
       httpUtils.getMe(tag,params,getView());
   }
    /*签到*/
    public  void SigninConfirm(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(32);
        // Id 32 is the number ConfirmationPresenter gives its password confirmation.
        httpUtils.SigninConfirm(tag,params,getView());
    }
    /*查询签到记录*/
    public  void selectSignRecord(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(33);
        httpUtils.selectSignRecord(tag,params,getView());
    }
    /*查询签到记录*/
    public  void selectSignRecordAgain(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(34);
        // Same HttpUtils call as selectSignRecord. The tag, 34 instead of 33, is the only thing
        // that separates the two requests.
        httpUtils.selectSignRecord(tag,params,getView());
    }
    /*学员当天的学习时长
             user_id	用户id	query	true
   开始时间　beginDate　Y　结束时间　endDate　N num　1天3天７天*/
    public   void getUserStudyTime(Map<String,Object> params){
        ReqTag tag =  new ReqTag();
        tag.setReqId(35);
        httpUtils.getUserStudyTime(tag,params,getView());
    }
    /*学员当天的学习时长--3 4 */
    public   void getUserStudyTimeFour(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(36);
        // Same getUserStudyTime call as the method above, told apart only by id 36 instead of 35.
        httpUtils.getUserStudyTime(reqTag,params,getView());

    }
    /*获取我的资料*/
    public void getMyInformation(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(37);
        // Id 37 marks the profile-data request.
        httpUtils.getMyInformation(reqTag,params,getView());
    }
    /*获取电子版签署文件列表*/
     public void  getSignFileList(Map<String,Object> params){
         ReqTag reqTag = new  ReqTag();
         reqTag.setReqId(38);
         // Id 38 marks the request for the signing-file list.
         httpUtils.getSignFileList(reqTag,params,getView());

     }

    // 升级
    public void appUpdateVersion(Map<String,Object> params) {
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(16);
        // The version check goes through the same view callback as the profile calls, under id 16.
        httpUtils.appUpdateVersion(reqTag,params,getView());
    }


}
