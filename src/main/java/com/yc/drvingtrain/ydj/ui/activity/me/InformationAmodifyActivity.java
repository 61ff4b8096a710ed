/*
 * Backs the student information screen: initView looks up the eight name, sex, phone, ID card,
 * address, school, licence type and password views from activity_informationamodify and sets the
 * left title-bar item. No data is loaded into the views, and the presenter callbacks do nothing.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;

public class InformationAmodifyActivity extends BaseActivity<CallBack,CommonPresenter> implements CallBack{


    /**
     * Name and sex are plain TextViews, while the other six fields are EditTexts, so only those
     * six accept typing.
     */
    private TextView UserName_tv , sex_tv;
    private EditText phone_tv ,CardId_tv ,address_tv ,
            school_tv ,drivingType_tv,amodifyPass_tv;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        UserName_tv = $findById(R.id.UserName_tv);//学员姓名
        sex_tv = $findById(R.id.sex_tv);//性别
        phone_tv = $findById(R.id.phone_tv);//手机号
        CardId_tv = $findById(R.id.CardId_tv);//身份证
        address_tv = $findById(R.id.address_tv);//联系地址
        school_tv = $findById(R.id.school_tv);//所属驾校
        drivingType_tv = $findById(R.id.drivingType_tv);//准驾车型
        amodifyPass_tv = $findById(R.id.amodifyPass_tv);//修改密码
        setLeft_tv();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * The CommonPresenter gets this activity as its view, so any request it makes would report
     * back through success and fail below.
     */
    @Override
    public CommonPresenter creatPresenter() {
        return new CommonPresenter(this);
    }

    /**
     * Returns the activity itself, since it implements CallBack.
     */
    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {

    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_informationamodify;
    }
}
