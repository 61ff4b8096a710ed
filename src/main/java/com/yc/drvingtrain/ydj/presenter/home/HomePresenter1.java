/*
 * Gathers most home-page requests: city list, video data, user info, counts, PDF signing, question
 * data, payment info, products and orders, study time, timing parameters, study records and
 * version checks. Every method follows one pattern: a fresh ReqTag gets a hard-coded id, then goes
 * with the caller's map and the view from getView() to one HttpUtils method. Several ids repeat
 * within this class (35 and 51), so changing one means checking the others that share it. The
 * HttpUtils instance is final and built once per presenter.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

public class HomePresenter1  extends BasePresenter<CallBack> {

    private final HttpUtils httpUtils;
    /**
     * Builds one HttpUtils from the context, shared by every request of this presenter.
     */
    public HomePresenter1(Context context) {
        httpUtils=new HttpUtils(context);
    }

    /**
     * 获取城市列表
     * @param map
     */
    public void getCityList(Map<String, Object> map){
        // Id 32 here; other presenters use 32 for unrelated calls such as deleteWrongQuestions.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(32);
        httpUtils.getCityList(reqTag,map, getView());
    }


    /**
     *  获取首页视频数据
     */
    public void getHomeVideoData(Map<String, Object> map){
        // Id 35 is shared with pdfSign in this class.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(35);
        httpUtils.getHomeVideoData(reqTag,map, getView());
    }

    /**
     * 获取用户信息Interface
     */
    public void getMeData(Map<String, Object> map){
        // Tags getMe with 25, while ErrorPresenter tags the same call with 80.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(25);
        httpUtils.getMe(reqTag,map, getView());
    }

    public void saveCount(Map<String, Object> map){
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(36);
        httpUtils.saveCount(reqTag, map, getView());
    }

    /**
     * PDF签名
     * @param getMap
     * @param map
     */
    public void pdfSign(Map<String, Object> getMap, PdfSignPost map) {
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(35);
        httpUtils.pdfSign(reqTag, getMap, map, getView());
    }

    /**
     * 获取答题题目数据
     * @param map
     */
    public void getDataDate(Map<String, Object> map){
        // Calls getDatiHttpUtils under id 48, whereas ShunXuLianPresenter.getDataDate makes the
        // same call with 24.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(48);
        httpUtils.getDatiHttpUtils(reqTag,map, getView());
    }

    /**
     *  getPayMentInfo 支付信息数据
     * @param map
     */
    public void getPaymentInfo(Map<String, Object> map){
        ReqTag  reqTag=new ReqTag();
        reqTag.setReqId(49);
        httpUtils.getPaymentInfo(reqTag,map, getView());
    }

    /**
     * 获取支付产品接口
     */
    public void getPaymentProduct(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(50);
        httpUtils.getPaymentProduct(reqTag,map, getView());
    }

    /**
     * 生成订单
     */
    public void savePaymentOrder(Map<String, Object> map){
        // Id 51 is also used by getQuestionsIsChange in this class.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(51);
        httpUtils.savePaymentOrder(reqTag,map, getView());
    }

    /**
     * 行业介绍
     *
     * @param map
     */
    public void getAppIndustryList(Map<String, Object> map) {
        // Makes the same HttpUtils calls as HomePresenter's industry and student lists, but tagged
        // 52 and 53 instead of 33 and 34.
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(52);
        httpUtils.getAppIndustryList(reqTag, map, getView());
    }

    /**
     * 学员风采
     *
     * @param map
     */
    public void getAppStudetnNews(Map<String, Object> map) {
        ReqTag reqTag = new ReqTag();
        reqTag.setReqId(53);
        httpUtils.getAppStudetnNews(reqTag, map, getView());
    }

    /**
     * 获取热门问题接口
     * @param map
     */
    public void getTopProblem(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(54);
        httpUtils.getTopProblem(reqTag,map,getView());
    }

    /**
     * 获取当前用户学习时间接口
     */
    public void getUserStudyTime(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(55);
        httpUtils.getUserStudyTime(reqTag,map,getView());
    }

    /**
     * 考试判断是否换卷接口
     * @param map
     */
    public void getQuestionsIsChange(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(51);
        httpUtils.getQuestionsIsChange(reqTag,map,getView());
    }


    /**
     * 计时接口参数
     * @param map
     */
    public void getTimingParam(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(119);
        httpUtils.getTimingParam(reqTag,map,getView());
    }


    /**
     * 添加学习记录
     */
    public void addStudyRecordNew(Map<String, Object> map){
        // addStudyRecordNew and addStudyRecordNew2 make the same HttpUtils call and differ only in
        // the id, 99 versus 100.
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(99);
        httpUtils.addStudyRecordNew(reqTag,map,getView());
    }

    /**
     * 添加学习记录（请求编号 100）
     */
    public void addStudyRecordNew2(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(100);
        httpUtils.addStudyRecordNew(reqTag,map,getView());
    }



    /**
     * Same version request and id 16 as CommonPresenter.appUpdateVersion.
     */
    public void appUpdateVersion(Map<String, Object> map){
        ReqTag reqTag=new ReqTag();
        reqTag.setReqId(16);
        httpUtils.appUpdateVersion(reqTag,map,getView());
    }

}
