/*
 * Sends a password change. updatePost tags the caller's string parameters with request id 17 and
 * forwards them to HttpUtils.upadtePassword, with the current view as the callback.
 */
package com.yc.drvingtrain.ydj.presenter.login;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ModifyPassWordPresenter  extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    /**
     * Keeps the constructor's context alongside the HttpUtils built from it.
     */
    private Context context;
    public ModifyPassWordPresenter(Context context){
        httpUtils = new HttpUtils(context);
        this.context = context;
    }
      public void updatePost(Map<String, String> params){
        ReqTag reqTag = new ReqTag();
        // This is the same id 17 that LoginPresenter gives its login request.
        reqTag.setReqId(17);
        httpUtils.upadtePassword(reqTag,params,getView());
      }
}
