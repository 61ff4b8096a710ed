/*
 * Exposes each server endpoint as a method that takes a request tag, a parameter map and a
 * callback, and starts that request without waiting for it. Most methods first write the string
 * returned by DeviceUtils.logParamStr into the caller's map under the key saveLogParamStr. They
 * then call the matching ServerApi method, run it on RxJava's IO scheduler, and deliver its
 * outcome on the Android main thread through a new RxObserverHttp. The ServerApi comes from
 * RetrifitFactory once, in the constructor, and every request made through this object shares it.
 * The stored Context feeds both the log string and each observer, and a few methods skip the map
 * entry or pass false as the observer's last argument.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Keeps no per-request state beyond its two final fields. Each method returns as soon as the
 * request is subscribed and stores no reference to the subscription, so the only link from a
 * response back to the caller is the tag and CallBack handed to RxObserverHttp.
 */
public class HttpUtils {

	/**
	 * Retorfit和RxJava
	 */
	private final Context mContext;
	/**
	 * Obtained once from RetrifitFactory.getIntence(context) and reused by every method, so all
	 * requests from one HttpUtils go through the same ServerApi object.
	 */
	private final ServerApi myServer;

	/**
	 * Reads the factory's myServerInterfface field before storing the context. Building an
	 * HttpUtils only fetches that object; it starts no request.
	 */
	public HttpUtils(Context context) {
		this.myServer = RetrifitFactory.getIntence(context).myServerInterfface;
		// Held for the object's whole lifetime and passed to logParamStr and, as the third
		// argument, to each RxObserverHttp created below.
		this.mContext = context;
	}

	// 注册
	public void getRegistData(ReqTag tag, Map<String, String> parms, CallBack callBack) {
		// Writes into the caller's own Map<String, String>, so logParamStr's result has to be a
		// String here. put replaces any saveLogParamStr the caller had set: a map holding
		// saveLogParamStr="x" leaves with the new value, and keeps it if the caller reuses the
		// map. A null map throws NullPointerException here, before any observer exists, so the
		// callback is never reached; an unmodifiable map fails the same way with
		// UnsupportedOperationException.
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// subscribeOn moves the getRegistData call onto RxJava's IO scheduler, observeOn hands
		// every result and error to the Android main thread, and subscribe starts the request.
		// This method therefore returns before any response arrives. true is the last argument
		// most methods in this class pass.
		myServer.getRegistData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 获取短信验证码接口
	 *
	 * @param parms
	 * @param callBack
	 */
	public void getCodeData(ReqTag tag, Map<String, String> parms, CallBack callBack) {
		// Runs synchronously on the calling thread, before subscribeOn has any effect, so
		// logParamStr executes on whatever thread calls this method, usually the main thread.
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Goes to getRegistCodeData with the same String-typed map as getRegistData, so callers of
		// both build their parameters the same way.
		myServer.getRegistCodeData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 获取视频列表
	 *
	 * @param parms
	 * @param callBack
	 */
	public void getVideoList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// The same key is written here into a Map<String, Object>; from this method on, most
		// wrappers take Object-valued maps.
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// The ServerApi method is getVidoList, spelled differently from this wrapper, so a search
		// for one name will not find the other.
		myServer.getVidoList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 修改密码
	 *
	 * @param parms
	 * @param callBack
	 */
	public void upadtePassword(ReqTag tag, Map<String, String> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Sends to updatePassword; the wrapper itself is spelled upadtePassword.
		myServer.updatePassword(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 获取答题卡接口数据
	 *
	 * @param parms
	 * @param tag
	 * @param callBack
	 */
	public void getDatiHttpUtils(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Answer-sheet data is fetched with getDaTiData. Like every method that adds the key, it
		// needs a mutable map because of the put above.
		myServer.getDaTiData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 章节模拟
	 *
	 * @param parms
	 * @param tag
	 * @param callBack
	 */
	public void getShiTi666HttpUtils(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getShiTi666Data with the map, which now includes saveLogParamStr.
		myServer.getShiTi666Data(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	public void getMe(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getMeData; the map still carries saveLogParamStr afterwards, so reuse it
		// for another endpoint only if that extra entry is acceptable there.
		myServer.getMeData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	public void getUserStudyTime(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getUserStudyTime; its response and any error reach the callback on the main
		// thread.
		myServer.getUserStudyTime(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 重置密码
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void confirationPassword(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// The ServerApi method is ResetPassWord, not a name derived from confirationPassword.
		myServer.ResetPassWord(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * Unlike the methods around it, sends parms exactly as given. No saveLogParamStr is added, so
	 * the caller's map is left unchanged, and a read-only map works here.
	 */
	public void getLearnTimeNew(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		myServer.getLearnTimeNew(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * UpdatePhoto
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void UpdatePhoto(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Sends to updataPhoto; the wrapper's name is UpdatePhoto.
		myServer.updataPhoto(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * UpdateInfo
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void UpdateInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Sends to updataInfo; the wrapper's name is UpdateInfo.
		myServer.updataInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 更新用户绑定信息
	 */
	public void userBing(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Sends to userBind; the wrapper is named userBing.
		myServer.userBind(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void getStudyAndUn(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getStudyAndUn after the key is added.
		myServer.getStudyAndUn(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 已学习弹框拍照
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void addStudyPhoto(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to addStudyPhoto after the key is added.
		myServer.addStudyPhoto(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 在线学习时长记录
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void addNewStudyRecord(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// addNewStudyRecord is a different ServerApi call from addStudyRecordNew further down,
		// which also skips the saveLogParamStr entry.
		myServer.addNewStudyRecord(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 新增题目收藏/取消收藏
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void addQuestionCollect(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Calls addQuestionCollect for both collecting and uncollecting; which one happens depends
		// on the caller's parameters.
		myServer.addQuestionCollect(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 根据风格获取 收藏的题目信息
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getCollectionQuestions(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.getCollectionQuestions(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 添加做错题信息
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void addQuestionInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Passes false as RxObserverHttp's last argument. Only five methods do this: this one,
		// deleteWrongQuestions, SigninConfirm, selectSignRecord and getTimingParam.
		myServer.addQuestionInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, false));
	}


	/**
	 * 获取做错的题目
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getWrongQuestions(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.getWrongQuestions(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 模拟考试信息
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSimulateInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.getSimulateInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 获取模拟考试题目内容
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSimulateQuestions(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.getSimulateQuestions(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 顺序考试（风格）
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSpecialSecondConfig(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Calls getSpecialSecondConfig, a separate endpoint from getSecondConfigInfo below, even
		// though the two Javadoc titles match.
		myServer.getSpecialSecondConfig(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 顺序考试
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSpecialTypeQuestion(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Calls getSpecialTypeQuestion; its Javadoc title matches getSecondConfigInfo's, but the
		// two reach different ServerApi methods.
		myServer.getSpecialTypeQuestion(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 获取难题信息
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getDifficultQuestions(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.getDifficultQuestions(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 顺序考试
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSecondConfigInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Calls getSecondConfigInfo, distinct from the getSpecialSecondConfig call above.
		myServer.getSecondConfigInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 添加模拟考试记录
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void addExamRecord(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to addExamRecord with the updated map.
		myServer.addExamRecord(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 删除做错的题目
	 *
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void deleteWrongQuestions(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Another of the five calls that give RxObserverHttp false instead of true.
		myServer.deleteWrongQuestions(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, false));
	}

	//签到传名字

	public void SigninConfirm(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Also passes false, after adding the saveLogParamStr entry.
		myServer.SigninConfirm(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, false));
	}

	//查询签到记录

	public void selectSignRecord(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Passes false as well; of the five false-passing methods, the four from addQuestionInfo
		// to here all still add the key.
		myServer.selectSignRecord(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, false));
	}

	//获取视频评价

	public void getVideoEvaluate(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Reads evaluations through getVideoEvaluate; videoEvaluate below is a separate ServerApi
		// method.
		myServer.getVideoEvaluate(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//视频评价

	public void videoEvaluate(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Submits through videoEvaluate, which differs from the getVideoEvaluate read above.
		myServer.videoEvaluate(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//成绩查询

	public void getExamRecordList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getExamRecordList after the key is added.
		myServer.getExamRecordList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	//查询单次考试是否已评价

	public void checkVideoEvaluateOne(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to checkVideoEvaluateOne after the key is added.
		myServer.checkVideoEvaluateOne(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//学员评价

	public void studentEvaluate(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		myServer.studentEvaluate(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void uploadPicture(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to uploadPicture after the key is added; no payload beyond the map is passed.
		myServer.uploadPicture(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	public void VerifiedUserInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to VerifiedUserInfo after the key is added.
		myServer.VerifiedUserInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void getVerifiedInfo(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Reads back through getVerifiedInfo, a different call from VerifiedUserInfo above.
		myServer.getVerifiedInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void getCityList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getCityList after the key is added.
		myServer.getCityList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//获取课件
	public void getCoursewareFolder(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Folder level of the courseware calls; getCoursewareSection and getCourseware below are
		// separate ServerApi methods.
		myServer.getCoursewareFolder(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	//获取每小节课件
	public void getCoursewareSection(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Section-level call, distinct from getLkCoursewareSection further down.
		myServer.getCoursewareSection(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	//获取课件信息
	public void getCourseware(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// getLkCourseware below makes this same ServerApi call.
		myServer.getCourseware(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @param tag  CC视频 code
	 * @param parms
	 * @param callBack
	 */
	public void getCCVideoCode(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getCCVideoCode after the key is added.
		myServer.getCCVideoCode(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @param tag  申报行业工种
	 * @param parms
	 * @param callBack
	 */
	public void getAppIndustryList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getAppIndustryList after the key is added.
		myServer.getAppIndustryList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}
	public void getAppStudetnNews(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getAppStudetnNews after the key is added.
		myServer.getAppStudetnNews(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//随行课本查小节课件
	public void getLkCoursewareSection(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Uses getLkCoursewareSection, a different endpoint from getCoursewareSection above.
		myServer.getLkCoursewareSection(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}
	//H5
	public void setH5Data(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to setH5Data after the key is added.
		myServer.setH5Data(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//随行课本查课件
	public void getLkCourseware(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Issues the same myServer.getCourseware call as getCourseware above, so the two methods
		// differ only in the tag and callback their callers pass.
		myServer.getCourseware(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//保存异常日志
	public void saveTbLogExpection(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Sends parms without adding saveLogParamStr, so the caller's map reaches
		// saveTbLogExpection unchanged.
		myServer.saveTbLogExpection(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @ 首页在线课程
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getHomeVideoData(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		// Delegates to getHomeVideoData after the key is added.
		myServer.getHomeVideoData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * @统计专业人次课程浏览次数
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void saveCount(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to saveCount after the key is added.
		myServer.saveCount(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @获取个人信息
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getMyInformation(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		// Delegates to getMyInformation after the key is added.
		myServer.getMyInformation(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @pdf签名
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void pdfSign(ReqTag tag, Map<String, Object> parms, PdfSignPost pdfSignPost, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		// pdfSignPost goes to ServerApi.pdfSign alongside the map; only the map receives the
		// saveLogParamStr entry, and the post object is passed on as given.
		myServer.pdfSign(parms, pdfSignPost).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @我的签字文件签名
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getSignFileList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		// Delegates to getSignFileList after the key is added.
		myServer.getSignFileList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * @为学员增加浏览次数
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void learningClicksNum(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		// Delegates to learningClicksNum after the key is added.
		myServer.learningClicksNum(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 获取个人微信支付信息
	 *
	 * @param parms
	 * @param callback
	 */

	public void getPaymentInfo(ReqTag tag, Map<String, Object> parms, CallBack callback) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// The three payment wrappers name their parameter callback in lower case, but it fills the
		// same RxObserverHttp slot as callBack elsewhere.
		myServer.getPaymentInfo(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callback, mContext, true));
	}


	/**
	 * 获取微信支付产品
	 *
	 * @param parms
	 * @param callback
	 */

	public void getPaymentProduct(ReqTag tag, Map<String, Object> parms, CallBack callback) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to getPaymentProduct after the key is added.
		myServer.getPaymentProduct(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callback, mContext, true));
	}


	/**
	 * 保存微信支付订单
	 *
	 * @param parms
	 * @param callback
	 */

	public void savePaymentOrder(ReqTag tag, Map<String, Object> parms, CallBack callback) {
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
		// Delegates to savePaymentOrder after the key is added.
		myServer.savePaymentOrder(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callback, mContext, true));
	}

	public void getLoginData(ReqTag tag, Map<String, String> parms, CallBack callBack) {
		// Login takes a Map<String, String> and, unlike getRegistData and getCodeData, adds no
		// saveLogParamStr, so the caller's map reaches getLoginData unchanged.
		myServer.getLoginData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	public void getVideoRecordListV2(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// From here to the end of the class, every method except addFeedBack passes the map
		// through untouched.
		myServer.getVideoRecordListV2(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//获取常见问题列表
	public void getTopProblem(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getTopProblem with the caller's map unchanged.
		myServer.getTopProblem(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//获取全部问题题目
	public void getAllProblem(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getAllProblem with the caller's map unchanged.
		myServer.getAllProblem(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}
	//获取问题详情
	public void getProblemDetail(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getProblemDetail with the caller's map unchanged.
		myServer.getProblemDetail(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void getStartLearningData(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getStartLearningData with the caller's map unchanged.
		myServer.getStartLearningData(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void getCurrentLearningVideos(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getCurrentLearningVideos with the caller's map unchanged.
		myServer.getCurrentLearningVideos(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 提交意见反馈
	 */
	public void addFeedBack(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// The one method in this closing group that still writes saveLogParamStr into the caller's
		// map.
		parms.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));

		myServer.addFeedBack(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	/**
	 * 意见反馈列表
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getFeedbackList(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Feedback reads skip the key that addFeedBack adds, so list and detail requests carry
		// only what the caller supplied.
		myServer.getFeedbackList(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}


	/**
	 * 意见反馈详情
	 * @param tag
	 * @param parms
	 * @param callBack
	 */
	public void getFeedbackDetail(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getFeedbackDetail with the caller's map unchanged.
		myServer.getFeedbackDetail(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//做错题目列表

	public void getQuestionsErrors(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getQuestionsErrors with the caller's map unchanged.
		myServer.getQuestionsErrors(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//检测题库版本

	public void getQuestionsIsChange(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getQuestionsIsChange with the caller's map unchanged.
		myServer.getQuestionsIsChange(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//大专报名报名

	public void collegeRegistration(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to collegeRegistration with the caller's map unchanged.
		myServer.collegeRegistration(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	//获取计时参数 不加密

	public void getTimingParam(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// The only method that both skips the saveLogParamStr entry and passes false to
		// RxObserverHttp.
		myServer.getTimingParam(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, false));
	}

	//添加学习记录
	public void addStudyRecordNew(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// addStudyRecordNew is a separate ServerApi call from addNewStudyRecord above and, unlike
		// it, sends the map without the saveLogParamStr entry.
		myServer.addStudyRecordNew(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}
	public void getNeedAppendOnlineClassHours(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to getNeedAppendOnlineClassHours with the caller's map unchanged.
		myServer.getNeedAppendOnlineClassHours(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}
	public void processInformation(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Delegates to processInformation with the caller's map unchanged.
		myServer.processInformation(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

	public void appUpdateVersion(ReqTag tag, Map<String, Object> parms, CallBack callBack) {
		// Like the other closing methods, leaves the map unchanged and subscribes with true, so
		// the callback runs on the main thread once appUpdateVersion answers.
		myServer.appUpdateVersion(parms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserverHttp(tag, callBack, mContext, true));
	}

}
