/*
 * Lets the user pick which question bank to practise: a subject (1 or 4) from two radio buttons
 * and a vehicle class from a four-cell grid. Each choice is written to SpUtils the moment it is
 * made, under "subjectId" and "carType". initView resolves the stored values and wires the
 * listeners. initData builds the grid items from four parallel arrays and checks the cell whose
 * code matches the resolved carType. No presenter request is sent, so the callbacks are empty.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.CarTypeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ShunXuLianPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.ChangeSubjectAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeSubjectActivity extends BaseActivity<CallBack, ShunXuLianPresenter> implements CallBack {

    @BindView(R.id.car_list)
    GridView car_list;

    @BindView(R.id.kemuyi_tv)
    RadioButton kemuyi_tv;

    @BindView(R.id.kemusi_tv)
    RadioButton kemusi_tv;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    private ChangeSubjectAdapter adapter;
    /**
     * Subject value written under "subjectId". Only 1 or 4 are ever assigned here.
     */
    private int kemuType = 1;
    /**
     * The four arrays run in parallel: index i gives one cell's image, label, shown licence
     * classes and stored code. For example, index 1 is 货车, shown as "A2/B2" and stored as "A2".
     * initData loops over name.length, so all four arrays must keep the same length.
     */
    private  int[] imgy = {R.drawable.xiaoche,R.drawable.huoche,R.drawable.keche,R.drawable.motuoche};
    private String[] name = {"小车","货车","客车","摩托车"};
    private String[] type = {"C1/C2/C3","A2/B2","A1/A3/B1","D/E/F"};
    private String[] typeValue = {"C1","A2","A1","D"};
    private UserInfo userInfo;
    private int subjectType = 1;
    private List<CarTypeBean> list;
    private String carType = "";

    @Override
    public void initView() {
        // Fills the @BindView fields through ChangeSubjectActivity_ViewBinding. It must run before
        // radio_group, the radio buttons or car_list are used.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, viewbar, false);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        subjectType = (int) SpUtils.get(this,"subjectId",1);
        carType = (String)SpUtils.get(this,"carType","");
        // The vehicle code falls back in order: the stored "carType" first, then the user's drive
        // type name, then "C1".
        if (carType == null || carType.equals("")) {
            if (userInfo != null && !userInfo.equals("") ) {
                carType = userInfo.getDriveTypeName();
            }else{
                carType = "C1";
            }
        }

        setWhiteBarVisible3();
        setTitle("切换题库");

        // A stored subject other than 1 or 4 leaves both buttons unchecked and kemuType at 1.
        if (subjectType == 1) {
            kemuyi_tv.setChecked(true);
            kemuType = 1;
        }else if(subjectType == 4) {
            kemusi_tv.setChecked(true);
            kemuType = 4;
        }

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its subject value and saves it straight away.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb == kemuyi_tv) {
                    kemuType = 1;
                }
                if (rb == kemusi_tv) {
                    kemuType = 4;
                }

                SpUtils.put(ChangeSubjectActivity.this,"subjectId",kemuType);
            }
        });

        car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a cell saves its code and marks only that item checked. For example,
                // tapping position 3 stores "D" and unchecks the other three.
                CarTypeBean bean = list.get(position);
                SpUtils.put(ChangeSubjectActivity.this,"carType",bean.getCarTypeValue());
                for (int i=0;i<list.size();i++){
                    if (position == i) {
                        list.get(position).setCheck(true);
                    }else{
                        list.get(i).setCheck(false);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Relies on carType having been resolved in initView.
        list = new ArrayList<>();
        for(int i =0;i<name.length;i++){
            CarTypeBean bean = new CarTypeBean();
            bean.setCarName(name[i]);
            bean.setCarType(type[i]);
            bean.setCarTypeValue(typeValue[i]);
            bean.setCarImgY(imgy[i]);
            // This is an exact string match against "C1", "A2", "A1" and "D". A stored code such
            // as "C2" matches no cell, so no cell starts checked.
            if (carType.equals(typeValue[i])) {
                bean.setCheck(true);
            }else {
                bean.setCheck(false);
            }

            list.add(bean);
        }

        adapter = new ChangeSubjectAdapter(this,list);
        car_list.setAdapter(adapter);
    }

    @Override
    public ShunXuLianPresenter creatPresenter() {
        return new ShunXuLianPresenter(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {


    }

    @Override
    public void fail(ReqTag tag, String message) {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_subject;
    }
}
