/*
 * Sends the two network calls of the confirmation step. getSmsCode asks for a verification code
 * under tag 19, and confirmPassword submits the new password under tag 32. Both forward the
 * current view to HttpUtils.
 */
package com.yc.drvingtrain.ydj.presenter.login;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class ConfirmationPresenter extends BasePresenter<CallBack> {
    private HttpUtils httpUtils;
    public  ConfirmationPresenter(Context context){
        httpUtils =new HttpUtils(context);
    }

    /**
     * Takes string-valued parameters, unlike confirmPassword, because getCodeData is called with a
     * Map<String,String>.
     */
    public void getSmsCode(Map<String,String> params){
        ReqTag reqTag = new ReqTag();
        // UpdateInfo_Presenter.getSmsCode sends this same getCodeData call under the same id 19.
        reqTag.setReqId(19);
        httpUtils.getCodeData(reqTag,params,getView());
    }
    /*确认密码*/
    public void confirmPassword(Map<String,Object> params){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(32);
        httpUtils.confirationPassword(reqTag,params,getView());
    }

}
