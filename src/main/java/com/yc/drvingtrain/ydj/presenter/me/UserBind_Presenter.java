package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class UserBind_Presenter   extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public  UserBind_Presenter(Context context){
        httpUtils = new HttpUtils(context);
    }
//    accountId (long, optional): 用户账号id ，
//                                    商户号（手机注册的 nick_name） nickName (string, optional),
    //                                   手机号 mobileNo (string, optional),
    // 驾校名称 schoolName (string, optional)
    /*用户绑定查询*/
  public void UserBind(Map<String,Object> params){
      ReqTag tag = new ReqTag();
      tag.setReqId(40);
      httpUtils.userBing(tag,params,getView());
  }
    /*个人中心个人信息查询
         返回指定用户的账号信息
         accountId	用户id	path	true
         accountType	1手机端 2微信公众号	path	true */
    public   void getMeData(Map<String,Object> params){
        ReqTag tag = new ReqTag();
        tag.setReqId(25);
        httpUtils.getMe(tag,params,getView());
    }



}
