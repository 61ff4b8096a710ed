/*
 * Sends the profile-editing requests: picture upload, identity verification and its lookup, birth
 * date and student details, avatar upload, and SMS codes. Each method tags its request with a
 * distinct id (80, 81, 82, 39, 64 and 19) and hands the caller's params and the current view to
 * the matching HttpUtils method. Only getSmsCode takes string values.
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class UpdateInfo_Presenter  extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public  UpdateInfo_Presenter(Context context){
      httpUtils = new HttpUtils(context);
    }
    public void uploadPicture(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(80);
        // uploadPicture (id 80) and updataPhoto (id 64) go to different HttpUtils methods,
        // uploadPicture and UpdatePhoto.
        httpUtils.uploadPicture(reqTag,params,getView());
    }
    public void VerifiedUserInfo(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(81);
        // Submits verification data under id 81. getVerifiedInfo reads it back under id 82.
        httpUtils.VerifiedUserInfo(reqTag,params,getView());
    }

    public void getVerifiedInfo(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(82);
        httpUtils.getVerifiedInfo(reqTag,params,getView());
    }
    /*  设置生日年月 教学学员*/
       public void  updataInfo(Map<String,Object> params){
           ReqTag reqTag = new ReqTag();
           reqTag.setReqId(39);
           // Id 39 marks the birth date and student-details update.
           httpUtils.UpdateInfo(reqTag,params,getView());
      }
      /*上传头像*/
      public  void updataPhoto(Map<String,Object> params){
          ReqTag reqTag = new ReqTag();
          reqTag.setReqId(64);
          httpUtils.UpdatePhoto(reqTag,params,getView());
     }
     /*验证码*/
     public void getSmsCode(Map<String,String> params){
         ReqTag reqTag = new ReqTag();
         reqTag.setReqId(19);
         // Same getCodeData call and id 19 as ConfirmationPresenter.getSmsCode.
         httpUtils.getCodeData(reqTag,params,getView());
     }
  }
