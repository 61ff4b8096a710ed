/*
 * Submits the login form. loginPost wraps the caller's string parameters in a request tagged 17
 * and passes them, with the view BasePresenter holds, to HttpUtils.getLoginData.
 */
package com.yc.drvingtrain.ydj.presenter.login;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class LoginPresenter extends BasePresenter<CallBack>{
   private HttpUtils httpUtils;
    public  LoginPresenter(Context context){
       httpUtils = new HttpUtils(context);
    }
    public void loginPost(Map<String, String> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(17);
        // The view is read at call time, so attach it before calling loginPost.
        httpUtils.getLoginData(reqTag,params,getView());
      }
 }
