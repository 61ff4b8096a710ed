/*
 * Shows the chapter list for a practice subject and opens the chosen chapter. initData sends the
 * subject, area code and car type to the presenter. success fills the ListView from the response
 * for request id 21. A row click passes that row's curId to ZhangJieActivity together with the
 * same subject and area code.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ZhangJieBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ZhangJieListPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.ZhengJieAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 章节列表
 */

public class ZhangJieListActivity extends BaseActivity<CallBack, ZhangJieListPresenter> implements CallBack{

	private UserInfo userInfo;
	@BindView(R.id.lv_list)
	ListView lvList;
	private ZhangJieBean zhangJieBean;
	private String cityAreaCode;
	/**
	 * carType starts empty and is replaced in initView; type and cityAreaCode come from the intent
	 * in getListShunXu and are reused when a row is clicked.
	 */
	private String type,carType="";

	@Override
	public void initView() {
		StatusBarUtil.setStatusBar(this, viewbar, true);
		ButterKnife.bind(this);
		userInfo = ReservoirUtils.getUserInfo();
		this.isUserLogin(userInfo);
		carType = UtilsTools.getCarType(ZhangJieListActivity.this);
		setWhiteBarVisible2();
		this.setTitleBlack("章节练习");

	}

	@Override
	protected void initData() {
		getListShunXu();
	}

	private void getListShunXu() {
		// Requires the launching intent to carry extras; getExtras() returns null otherwise, and
		// this line throws.
		type = this.getIntent().getExtras().getString("type");
		cityAreaCode = this.getIntent().getExtras().getString("cityAreaCode");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("subjectId", type);
		map.put("cityAreaCode", cityAreaCode);
		// The request keys, including the capitalised TrainTypeName, are passed unchanged to the
		// presenter.
		map.put("TrainTypeName", carType);
		getPresenter().getSecondConfigInfo(map);
	}

	@Override
	public ZhangJieListPresenter creatPresenter() {
		return new ZhangJieListPresenter(this);
	}

	@Override
	protected void setListener() {
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("type",type+"");
				// position indexes the same data list that success gave the adapter, so row 0 maps
				// to data.get(0); curId is turned into a string by the concatenation.
				bundle.putString("parmType",zhangJieBean.data.get(position).curId+"");
				bundle.putString("cityAreaCode",cityAreaCode);
				$startActivity(ZhangJieActivity.class,bundle);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()){
			default:break;
		}
	}

	@Override
	public void success(ReqTag reqTag, BaseBean baseBean) {
		// Only request id 21 is handled; the bean is cast to ZhangJieBean and kept so that row
		// clicks can look up the chapter.
		if (reqTag.getReqId() == 21){
			zhangJieBean = (ZhangJieBean) baseBean;
			ZhengJieAdapter zhengJieadapter=new ZhengJieAdapter(ZhangJieListActivity.this,zhangJieBean.data);
			lvList.setAdapter(zhengJieadapter);
		}
	}

	@Override
	public CallBack careatView() {
		return this;
	}

	@Override
	public void fail(ReqTag reqTag, String error) {

	}

	@Override
	public int getLayout() {
		return R.layout.activity_zhangjie_list;
	}
}
