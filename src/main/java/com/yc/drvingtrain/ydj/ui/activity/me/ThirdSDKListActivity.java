/*
 * Lists the third-party SDKs the app uses, with each one's function, purpose, data accessed and a
 * web address. All of it is built from constant string arrays, with no network request. initView
 * turns the arrays into ThirdSDKListBean rows and hands them to ThirdSDKAdapter. The presenter
 * callbacks, initData and setListener do nothing here.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.ThirdSDKListBean;
import com.yc.drvingtrain.ydj.presenter.me.MyFragment_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.ThirdSDKAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThirdSDKListActivity extends BaseActivity<CallBack, MyFragment_Presenter> implements CallBack{

    private ListView lv_sdk_list;

    private List<ThirdSDKListBean> listAll=new ArrayList<>();
    private ThirdSDKAdapter adapter;

    /**
     * These five arrays are parallel: index i of each one describes the same SDK. An entry added
     * to one array must be added at the same position in all the others.
     */
    private String[] names={"GSYVideoPlayer","IJKPlayer","腾讯云移动视频播放（superPlayer）","MSA移动安全联盟","Bugly"};
    private String[] gnTypes={"视频播放","视频播放","视频播放","MSA移动安全联盟","排查崩溃"};
    private String[] useMds={"播放GSYVideoPlayer来源视频","播放ijkplayerSDK视频","播放在线学习课件","用于MSA移动安全联盟推送设备oaid生成","排查崩溃问题,帮助APP提升稳定性"};
    /**
     * Each entry lists the permissions and device data used by the SDK at the same index.
     */
    private String[] dataTypes={"视频播放","视频播放","网络访问、录音、查看网络状态、访问网络、设备标识信息【MAC地址信息、IMEI、IMSI、OAID、Android Id、CPU ID序列号)】；读取外置存储卡、写入外部存储卡;","网络访问、设备标识信息【MAC地址信息、IMEI、IMSI、OAID、Android Id、CPU ID序列号)】","手机型号、手机品牌、Android系统版本、Android系统api等级、厂商系统版本、cpu架构类型、设备是否root、磁盘空间占用大小、sdcard空间占用大小、内存空间占用大小、网络类型、应用当前正在运行的进程名和PID（判断当前进程的ANR状态，排查崩溃问题, 帮助APP提升稳定性，仅读取，不保存到本地，也不上传服务器）"};
    /**
     * Holds one web address per SDK at the same index, stored through setYszc. Entries may repeat.
     */
    private String[] yszc={"https://docs.qq.com/doc/DSmhvTEZuanN3V1ds","https://docs.qq.com/doc/DSmhvTEZuanN3V1ds","https://cloud.tencent.com/document/product/266/71352","https://docs.qq.com/doc/DSmhvTEZuanN3V1ds","https://privacy.qq.com/document/preview/fc748b3d96224fdb825ea79e132c1a56"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("第三方SDK目录");
        lv_sdk_list= (ListView) $findById(R.id.lv_sdk_list);
        // The loop runs to names.length, so every other array needs at least that many entries or
        // an ArrayIndexOutOfBoundsException is thrown.
        for (int i=0;i<names.length;i++){
            ThirdSDKListBean thirdSDKListBean=new ThirdSDKListBean();
            thirdSDKListBean.setName(names[i]);
            thirdSDKListBean.setGnType(gnTypes[i]);
            thirdSDKListBean.setUseMd(useMds[i]);
            thirdSDKListBean.setDataType(dataTypes[i]);
            thirdSDKListBean.setYszc(yszc[i]);
            listAll.add(thirdSDKListBean);
        }
        // The adapter receives listAll already filled, so no notifyDataSetChanged call is needed.
        adapter=new ThirdSDKAdapter(this,listAll);
        lv_sdk_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public MyFragment_Presenter creatPresenter() {
        // A presenter is still created, although this screen sends no request.
        return new MyFragment_Presenter(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_third_sdk;
    }

    @Override
    public void success(ReqTag tag, BaseBean result) {

    }

    @Override
    public void fail(ReqTag tag, String eMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
