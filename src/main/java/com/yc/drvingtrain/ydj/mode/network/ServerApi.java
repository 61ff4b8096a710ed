/*
 * Declares, for Retrofit, the HTTP endpoints of the service host; each method pairs a verb and
 * relative path with the bean that Gson parses the reply into. Almost all methods take their
 * arguments as a map sent as URL query parameters, even for POST. They return an RxJava Observable
 * that RetrifitFactory's client executes and that observers such as RxObserverHttp consume. The
 * exceptions are a multipart face-comparison upload, a streaming download by URL, an ID-card
 * recognition call that returns a plain Call with its own Authorization header, and a PDF-sign
 * call that also sends a JSON body.
 */
package com.yc.drvingtrain.ydj.mode.network;

import com.yc.drvingtrain.ydj.mode.ReBean;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.mode.bean.IdCardInfo;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.home.CollectErrorNumBean;
import com.yc.drvingtrain.ydj.mode.bean.home.CurrentLearingVideosBean;
import com.yc.drvingtrain.ydj.mode.bean.home.EvaluateBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ExaminationBean;
import com.yc.drvingtrain.ydj.mode.bean.home.HomeVideoBean;
import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.mode.bean.home.MyInformationBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentInfoListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentProductListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemDetailsBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProcessInformationBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.SavePaymentOrderBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StartLearningBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StudyVideoList;
import com.yc.drvingtrain.ydj.mode.bean.home.ThematicBean;
import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.mode.bean.home.VideoListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ZhangJieBean;
import com.yc.drvingtrain.ydj.mode.bean.login.CodeBean;
import com.yc.drvingtrain.ydj.mode.bean.login.LoginBean;
import com.yc.drvingtrain.ydj.mode.bean.login.RegistBean;
import com.yc.drvingtrain.ydj.mode.bean.login.ResetPassWordBean;
import com.yc.drvingtrain.ydj.mode.bean.me.AuthenticationSaveBean;
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackBean;
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackDetailBean;
import com.yc.drvingtrain.ydj.mode.bean.me.HourQueryNewBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.RecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.SignFileListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadPicBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UserStudyTimeBean;
import com.yc.drvingtrain.ydj.mode.bean.study.CCVideoCodeBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareFolderBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each Observable comes from RxJava2CallAdapterFactory.create(). Nothing is sent until
 * subscription, and the call then runs on the subscribing thread unless a scheduler is applied. A
 * 2xx body parsed by Gson is emitted once, while a non-2xx status (HttpException) or a JSON
 * mismatch reaches onError.
 */
public interface ServerApi {
    /**
     * Every relative path below is resolved against this root. It must keep its trailing slash,
     * because Retrofit rejects a base URL whose path does not end in one. The paths below have no
     * leading slash, so the jpyyServiceGJJP segment is kept; a leading slash would resolve from
     * the host root instead.
     */
    String baseUrl = "http://www.service.example:10003/jpyyServiceGJJP/";
    /**
     * Retrofit never applies this root itself; a caller must join it with a path to form a full
     * address.
     */
    String mp4Url = "http://www.service.example/";


    @POST("userregister/UserLogin.do")
        //用户密码登录
    Observable<LoginBean> getLoginData(@QueryMap Map<String, String> map);


    /**
     * For Map<String, Object> each value is turned into text by its toString, so an Integer 3 is
     * sent as 3 and a custom object as whatever its toString returns.
     */
    @POST("uploadPhoto/addStudyPhoto.do")
        //填写报名信息
    Observable<StudyVideoList> addStudyPhoto(@QueryMap Map<String, Object> map);


    @POST("userregister/getSmsCode.do")
        //获取验证码
    Observable<CodeBean> getRegistCodeData(@QueryMap Map<String, String> map);


    @POST("userregister/UserRegisterInfo.do")
        //用户注册
    Observable<RegistBean> getRegistData(@QueryMap Map<String, String> map);


    /**
     * Same path as getMyInformation; the two differ only in the bean the reply is parsed into, so
     * each bean must match the fields it expects from the same JSON.
     */
    @POST("student/getMyInformation.do")
        //登陆后查询对各个首页界面显示信息
    Observable<MeFragmentBean> getMeData(@QueryMap Map<String, Object> map);


    @POST("student/getVideoList.do")
        //查询学生课程信息
    Observable<StudyVideoList> getStudyAndUn(@QueryMap Map<String, Object> map);


    /**
     * As a GET the map is again sent as query parameters, so these calls behave like the POST ones
     * apart from the verb.
     */
    @GET("student/getFeedbackList.do")
        //反馈信息（列表）
    Observable<FeedbackBean> getFeedbackList(@QueryMap Map<String, Object> map);


    @GET("student/getFeedbackDetail.do")
    //反馈信息（详情）
    Observable<FeedbackDetailBean> getFeedbackDetail(@QueryMap Map<String, Object> map);


    /**
     * The trailing ? leaves an empty query in the path, and Retrofit appends the map entries after
     * it; a one-entry map such as id=1 gives getCurVideo.do?id=1.
     */
    @POST("student/getCurVideo.do?")
        //获取视频资源（查询中未处理及处理中未终止的视频课程）
    Observable<VideoListBean> getVidoList(@QueryMap Map<String, Object> map);


    /**
     * Only a BaseBean comes back, so the outcome is carried by its errorcode and message alone;
     * through RxObserverHttp, 0 counts as success and 401 forces a new login.
     */
    @POST("student/checkVideoEvaluateOne.do")
        //校验此学分兑换类型的评价是否已经存在
    Observable<BaseBean> checkVideoEvaluateOne(@QueryMap Map<String, Object> map);


    @POST("student/videoEvaluate.do")
        //视频评价
    Observable<BaseBean> videoEvaluate(@QueryMap Map<String, Object> map);


    @POST("student/updateStudentPwd.do")
        //修改密码
    Observable<BaseBean> updatePassword(@QueryMap Map<String, String> map);


    @POST("student/updatePersonalInformation.do")
        //编辑个人信息
    Observable<BaseBean> updataInfo(@QueryMap Map<String, Object> map);


    @POST("student/UpdatePhoto.do")
        //更新头像
    Observable<BaseBean> updataPhoto(@QueryMap Map<String, Object> map);


    @POST("student/studentEvaluate.do")
        //学员评价课程
    Observable<BaseBean> studentEvaluate(@QueryMap Map<String, Object> map);


    /**
     * Like the sequential, pre-exam, collected, wrong, difficult and simulated question calls,
     * this parses into ShunXuLianxiBean, so a field change in that bean affects all seven.
     */
    @POST("student/getSpecialTypeQuestion.do")
        //获取专项练习试题接口
    Observable<ShunXuLianxiBean> getSpecialTypeQuestion(@QueryMap Map<String, Object> map);


    @POST("questionlist/GetquestionListInfo.do")
        //获取顺序练习试题接口
    Observable<ShunXuLianxiBean> getDaTiData(@QueryMap Map<String, Object> map);


    @POST("questionlist/examQuestionAcquisition.do")
        //获取考前练题试题接口
    Observable<ShunXuLianxiBean> getShiTi666Data(@QueryMap Map<String, Object> map);


    @POST("student/getSpecialSecondConfig.do")
        //获取专项练习章节
    Observable<ThematicBean> getSpecialSecondConfig(@QueryMap Map<String, Object> map);


    @POST("questionlist/getCollectionQuestions.do")
        //获取收藏题目
    Observable<ShunXuLianxiBean> getCollectionQuestions(@QueryMap Map<String, Object> map);


    @POST("student/getExamRecordList.do")
        //获取做题记录
    Observable<RecoredListBean> getExamRecordList(@QueryMap Map<String, Object> map);


    /**
     * Records are written under the question/ prefix, while question lists are read from
     * questionlist/; these are different server paths.
     */
    @POST("question/addExamRecord.do")
        //添加做题记录
    Observable<BaseBean> addExamRecord(@QueryMap Map<String, Object> map);


    @GET("student/getVideoRecordListV2.do")
        //获取视频学习记录(最新版)
    Observable<StudyRecoredListBean> getVideoRecordListV2(@QueryMap Map<String, Object> map);


    @GET("student/currentLearningVideos.do")
        //查询当前待学习视频课程
    Observable<CurrentLearingVideosBean> getCurrentLearningVideos(@QueryMap Map<String, Object> map);


    /**
     * Each PartMap entry becomes one multipart part named by its key. Each RequestBody carries its
     * own content type, so callers set the image and text media types on the bodies themselves.
     */
    @Multipart
    @POST("face_compare.do")
        //人脸图像对比
    Observable<UpLoadPhotoBean> setFaceCompare(@PartMap Map<String, RequestBody> params);


    /**
     * Unlike setFaceCompare, this sends its map as query parameters, so any picture data has to be
     * a string value in the URL rather than a multipart part.
     */
    @POST("uploadinfo/uploadPicture.do")
        //人脸采集图像上传（以一天为单位，每次上传三个最清晰的图片）
    Observable<UploadPicBean> uploadPicture(@QueryMap Map<String, Object> map);


    @POST("userregister/forgetPassWord.do")
        //忘记密码
    Observable<ResetPassWordBean> ResetPassWord(@QueryMap Map<String, Object> map);


    @POST("terminator/appException.do")
        //服务异常上报公共接口
    Observable<BaseBean> saveTbLogExpection(@QueryMap Map<String, Object> map);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);


    @POST("ThirdPartyVideo/queryCourseWaresByChapterId.do?")
        //根据章节获取课件
    Observable<GetCoursewareBean> getCourseware(@QueryMap Map<String, Object> map);


    /**
     * Four methods share this path: getCoursewareFolder, getCoursewareSection, setH5Data and
     * getLkCoursewareSection. The requests differ only in the map each caller passes, and all four
     * parse into GetCoursewareFolderBean.
     */
    @POST("ThirdPartyVideo/getCourseInfoList.do?")
        //获取课件目录
    Observable<GetCoursewareFolderBean> getCoursewareFolder(@QueryMap Map<String, Object> map);


    @POST("ThirdPartyVideo/getCourseInfoList.do?")
        //获取课件章节详情
    Observable<GetCoursewareFolderBean> getCoursewareSection(@QueryMap Map<String, Object> map);


    @POST("ThirdPartyVideo/getCourseInfoList.do?")
        //H5课件数据
    Observable<GetCoursewareFolderBean> setH5Data(@QueryMap Map<String, Object> map);


    @POST("ThirdPartyVideo/queryUserStudyTime.do")
        //查询用户学习时长
    Observable<UserStudyTimeBean> getUserStudyTime(@QueryMap Map<String, Object> map);


    @POST("ThirdPartyVideo/checkCode/code.do?")
        //cc视频播放验证码
    Observable<CCVideoCodeBean> getCCVideoCode(@QueryMap Map<String, Object> map);


    /**
     * Returns a plain Call, not an Observable, so it runs only when the caller invokes execute or
     * enqueue, and it bypasses RxObserverHttp's error mapping. The RequestBody is sent unchanged,
     * and the Authorization value is set per call. The relative path is still resolved against
     * baseUrl.
     */
    @POST("rest/160601/ocr/ocr_idcard.json")
        //身份证正反面识别
    Call<IdCardInfo> getIdCardInfoFaceResult(@Body RequestBody body, @Header("Authorization") String Authorization);


    @POST("questionlist/getSecondConfigInfo.do")
        //获取随机练习（看着搞）章节
    Observable<ZhangJieBean> getSecondConfigInfo(@QueryMap Map<String, Object> map);


    @POST("userregister/VerifiedUserInfo.do")
        //实名认证信息
    Observable<AuthenticationSaveBean> VerifiedUserInfo(@QueryMap Map<String, Object> map);


    @POST("userregister/getVerifiedInfo.do")
        //获取实名认证信息
    Observable<AuthenticationSaveBean> getVerifiedInfo(@QueryMap Map<String, Object> map);


    @GET("problem/detail.do")
        //问题详情（从0开始）
    Observable<ProblemDetailsBean> getProblemDetail(@QueryMap Map<String, Object> map);


    @GET("classHourPush/onlineEducationTraininfo.do")
        //不同教育用户信息查询——在线教育培训信息查询
    Observable<HourQueryNewBean> getLearnTimeNew(@QueryMap Map<String, Object> map);


    @GET("questionlist/getQuestionsErrors.do")
        //获取错题、考前练习的数量
    Observable<CollectErrorNumBean> getQuestionsErrors(@QueryMap Map<String, Object> map);


    @POST("questionlist/getWrongQuestions.do")
        //错题练习（不带状态码，只要是错的都会显示出来）
    Observable<ShunXuLianxiBean> getWrongQuestions(@QueryMap Map<String, Object> map);


    @POST("questionlist/deleteWrongQuestions.do")
        //删除错题
    Observable<BaseBean> deleteWrongQuestions(@QueryMap Map<String, Object> map);


    @GET("student/startLearning.do")
        //开始学习（学生点击开始学习以及退出当前视频学习时调用）
    Observable<StartLearningBean> getStartLearningData(@QueryMap Map<String, Object> map);


    @POST("student/processInformation.do")
        //学分采集接口（3期）
    Observable<ProcessInformationBean> processInformation(@QueryMap Map<String, Object> map);


    @POST("admin/getAppStudetnNews.do")
        //获取学员通知
    Observable<TzBean> getAppStudetnNews(@QueryMap Map<String, Object> map);


    @POST("questionlist/getParameterConfig.do?")
        //2、获取驾校列表接口
    Observable<CityListBean> getCityList(@QueryMap Map<String, Object> map);


    @POST("admin/getAppIndustryList.do")
        //行业信息listInfo
    Observable<IndustryBean> getAppIndustryList(@QueryMap Map<String, Object> map);


    @POST("student/getTimingParam.do")
        //获取学习参数对象
    Observable<TimingParamBean> getTimingParam(@QueryMap Map<String, Object> map);


    @POST("student/collegeRegistration.do?")
        //培训机构绑定
    Observable<BaseBean> collegeRegistration(@QueryMap Map<String, Object> map);


    /**
     * Uses a different path from addNewStudyRecordFail (addVideoAndStudyRecord2.do); both take the
     * same kind of map and return only a BaseBean.
     */
    @POST("student/addVideoAndStudyRecord.do")
        //视频采集问题bug(5秒接口)
    Observable<BaseBean> addNewStudyRecord(@QueryMap Map<String, Object> map);


    @POST("student/addVideoAndStudyRecord2.do")
        //视频采集问题bug(15秒接口)
    Observable<BaseBean> addNewStudyRecordFail(@QueryMap Map<String, Object> map);


    @POST("student/getVideoEvaluate.do")
        //获取培训机构学分评价信息
    Observable<EvaluateBean> getVideoEvaluate(@QueryMap Map<String, Object> map);


    @POST("student/addFeedBack.do")
        //提交反馈
    Observable<BaseBean> addFeedBack(@QueryMap Map<String, Object> map);


    @POST("ThirdPartyVideo/getCourseInfoList.do?")
        //读取课件集
    Observable<GetCoursewareFolderBean> getLkCoursewareSection(@QueryMap Map<String, Object> map);


    @POST("userregister/UserBind.do")
        //账号绑定
    Observable<BaseBean> userBind(@QueryMap Map<String, Object> map);


    @POST("question/addQuestionCollect.do")
        //添加错题、家人题、考前练习、随机练题收藏记录接口
    Observable<BaseBean> addQuestionCollect(@QueryMap Map<String, Object> map);


    @POST("questionlist/getDifficultQuestions.do")
        //获取错题、考前练习、随机练题难题集列表接口
    Observable<ShunXuLianxiBean> getDifficultQuestions(@QueryMap Map<String, Object> map);


    @POST("question/addQuestionInfo.do")
        //错题收藏，关于顺序、收藏、难题标记
    Observable<BaseBean> addQuestionInfo(@QueryMap Map<String, Object> map);


    @GET("questionlist/getQuestionChangeAndUrl.do")
        //题目是否变更，以及最新url
    Observable<QuestionsIsChangeBean> getQuestionsIsChange(@QueryMap Map<String, Object> map);


    @POST("student/addStudyRecordNew.do")
        //学分采集接口（4期）—上传视频分析参数和时长
    Observable<BaseBean> addStudyRecordNew(@QueryMap Map<String, Object> map);


    /**
     * Combines query parameters with a JSON body: the Gson converter registered in RetrifitFactory
     * serialises pdfSignPost, and the reply is parsed back into the same PdfSignPost type.
     */
    @POST("protocol/pdfSign.do")
        //pdf信息保存
    Observable<PdfSignPost> pdfSign(@QueryMap Map<String,Object> jianQuanMap, @Body PdfSignPost pdfSignPost);


    @GET("appVersion/getTheLatestVersion.do")
        //最新版本软件上传
    Observable<UpdateApp> appUpdateVersion(@QueryMap Map<String, Object> jianQuanMap);


    @POST("appVersionUpdateLog/addLog.do")
        //版本升级（从a版本升级到b版本）
    Observable<BaseBean> addLog(@QueryMap Map<String, Object> jianQuanMap);


    @GET("problem/getAll.do")
        //社区主题问题
    Observable<ProblemBean> getAllProblem(@QueryMap Map<String, Object> jianQuanMap);


    @GET("problem/getTop.do")
        //热门问题
    Observable<ProblemBean> getTopProblem(@QueryMap Map<String, Object> jianQuanMap);


    @GET("admin/increaseClicks.do")
        //培训权限是否可用
    Observable<BaseBean> learningClicksNum(@QueryMap Map<String, Object> map);


    @GET("student/getNeedAppendOnlineClassHours.do")
        //延时培训学分查询
    Observable<ReBean> getNeedAppendOnlineClassHours(@QueryMap Map<String, Object> loginMap);


    @POST("student/getMyInformation.do")
        //C端学员信息
    Observable<MyInformationBean> getMyInformation(@QueryMap Map<String, Object> loginMap);


    @POST("drivingVideo/getDrivingVideo.do")
        //查询月份
    Observable<HomeVideoBean> getHomeVideoData(@QueryMap Map<String, Object> loginMap);


    /**
     * Returns the same HomeVideoBean as getHomeVideoData, so the count-update reply is parsed with
     * the video-list shape.
     */
    @POST("drivingVideo/saveCount.do")
        //点赞和点击量接口
    Observable<HomeVideoBean> saveCount(@QueryMap Map<String, Object> loginMap);


    @GET("protocol/signFileList.do")
        //签署文件列表接口
    Observable<SignFileListBean> getSignFileList(@QueryMap Map<String, Object> loginMap);


    /**
     * The map travels as query parameters for both GET and POST, so the verb on each payment call
     * changes only the request method the server sees, not where the parameters go.
     */
    @GET("pay/getPaymentProduct.do")
    //支付_C2支付渠道产品
    Observable<PaymentProductListBean> getPaymentProduct(@QueryMap Map<String, Object> loginMap);


    @GET("pay/getPaymentInfo.do")
    //支付_C3支付渠道信息
    Observable<PaymentInfoListBean> getPaymentInfo(@QueryMap Map<String, Object> loginMap);


    @POST("pay/savePaymentOrder.do")
    //支付_C4保存支付订单（实际商户订单）/产生商户交易订单
    Observable<SavePaymentOrderBean> savePaymentOrder(@QueryMap Map<String, Object> loginMap);


    @POST("questionlist/getSimulateInfo.do")
    //考题、模拟驾考跳转接口
    Observable<ExaminationBean> getSimulateInfo(@QueryMap Map<String, Object> loginMap);


    @POST("questionlist/getSimulateQuestions.do")
    //模拟驾考开始考试接口
    Observable<ShunXuLianxiBean> getSimulateQuestions(@QueryMap Map<String, Object> loginMap);


    /**
     * Both school login calls return only a BaseBean, so their result is just the errorcode and
     * message.
     */
    @POST("terminalRedis/selectSignRecord.do")
    //培训学校登录接口
    Observable<BaseBean> selectSignRecord(@QueryMap Map<String, Object> loginMap);


    @POST("facecheck/SigninConfirm.do")
    //培训学校登录确定接口
    Observable<BaseBean> SigninConfirm(@QueryMap Map<String, Object> loginMap);


}
