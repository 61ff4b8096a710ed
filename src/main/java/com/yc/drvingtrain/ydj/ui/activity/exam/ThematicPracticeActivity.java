/*
 * Shows the special practice menu for one subject: question counts from typeQuesCounts and
 * contentQuesCounts, six fixed rows, and a grid of server-supplied categories, each opening
 * ThematicDetailAnimalActivity. initData reads the subject type and city code from the launching
 * intent, decides which rows are visible, and asks ThematicPresenter for the configuration;
 * success and fail then fill the screen or show the empty view. Every launch passes the same four
 * extras, specialType, questionType, type and cityAreaCode, so the detail screen can rebuild the
 * query.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ThematicBean;
import com.yc.drvingtrain.ydj.presenter.home.ThematicPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.ThematicAdapter;
import com.yc.drvingtrain.ydj.utils.MyGridView;
import com.yc.drvingtrain.ydj.utils.UtilsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThematicPracticeActivity extends BaseActivity<CallBack, ThematicPresenter> implements CallBack {


    @BindView(R.id.tv_txt)
    TextView mTvTxt;
    @BindView(R.id.tv_img)
    TextView mTvImg;
    @BindView(R.id.tv_yes)
    TextView mTvYes;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_single)
    TextView tv_single;
    @BindView(R.id.tv_gif)
    TextView tv_gif;
    @BindView(R.id.nr_pd_layout)
    LinearLayout nr_pd_layout;
    @BindView(R.id.nr_dx_layout)
    LinearLayout nr_dx_layout;
    @BindView(R.id.nr_morex_layout)
    LinearLayout nr_morex_layout;
    @BindView(R.id.nr_morex_layout_1)
    LinearLayout nr_morex_layout_1;
    @BindView(R.id.st_wz_layout)
    LinearLayout st_wz_layout;
    @BindView(R.id.st_tp_layout)
    LinearLayout st_tp_layout;
    @BindView(R.id.st_dh_layout_1)
    LinearLayout st_dh_layout_1;
    @BindView(R.id.st_dh_layout)
    LinearLayout st_dh_layout;
    @BindView(R.id.lv_them)
    MyGridView mLvThem;
    @BindView(R.id.empty)
    LinearLayout empty;


    /**
     * Grid adapter, built over list in initView and given each new list in success.
     */
    private ThematicAdapter adapter;
    /**
     * Subject id from the intent extras; sent as subjectId and forwarded to every detail launch.
     * The value "4" switches on extra rows.
     */
    private String type;

    /**
     * Grid data. success replaces this reference with the server's list, and the click listener
     * reads the field at click time, so positions index the list the adapter was last given.
     */
    private List<ThematicBean.DataBean.QuesTypeBean> list = new ArrayList<>();
    /**
     * Driver type from UtilsTools, read in initView and sent as driverType.
     */
    private String carType = "";
    private String cityAreaCode;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        carType = UtilsTools.getCarType(ThematicPracticeActivity.this);
        showWhiteBarStyleLayout(ThematicPracticeActivity.this);
        setTitleBlack("专项练习");
        adapter = new ThematicAdapter(this, list);
        mLvThem.setAdapter(adapter);
        // Grid taps use specialType 3 and the tapped entry's SecondMark as questionType; appending
        // "" turns values into strings, and a null type becomes the text null.
        mLvThem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("specialType", "3");
                bundle.putString("questionType", list.get(position).SecondMark + "");
                bundle.putString("type", type + "");
                bundle.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Precondition: the launching intent carries extras with type; cityAreaCode is optional.
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // A missing or empty city code becomes the literal "cityCode", which is then sent to the
        // server and to detail screens.
        if (cityAreaCode == null || cityAreaCode.equals("")) {
            cityAreaCode = "cityCode";
        }
        // Only type "4" shows st_dh_layout, nr_morex_layout and their _1 companions; for any other
        // value those rows are hidden and cannot be tapped.
        if (type.equals("4")) {
            st_dh_layout.setVisibility(View.VISIBLE);
            st_dh_layout_1.setVisibility(View.VISIBLE);
            nr_morex_layout.setVisibility(View.VISIBLE);
            nr_morex_layout_1.setVisibility(View.VISIBLE);
        } else {
            st_dh_layout.setVisibility(View.GONE);
            st_dh_layout_1.setVisibility(View.GONE);
            nr_morex_layout.setVisibility(View.GONE);
            nr_morex_layout_1.setVisibility(View.GONE);
        }

        // Query for getSpecialSecondConfig; success and fail act only on request id 24.
        Map<String, Object> map = new HashMap<>();
        map.put("driverType", carType);
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        getPresenter().getSpecialSecondConfig(map);
    }

    @Override
    public ThematicPresenter creatPresenter() {
        // The presenter is built around this activity, which careatView also returns as the
        // CallBack view.
        return new ThematicPresenter(this);
    }

    @Override
    protected void setListener() {
        // Six rows get this activity as click listener; the two _1 layouts are only shown or
        // hidden, never clickable.
        st_wz_layout.setOnClickListener(this);
        st_tp_layout.setOnClickListener(this);
        nr_pd_layout.setOnClickListener(this);
        nr_morex_layout.setOnClickListener(this);
        nr_dx_layout.setOnClickListener(this);
        st_dh_layout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each case sends a fixed pair: st_wz, st_tp and st_dh give specialType 2 with
        // questionType 1, 2 and 3; nr_pd, nr_dx and nr_morex give specialType 1 with questionType
        // 1, 2 and 3. Other ids do nothing.
        switch (v.getId()) {
            case R.id.st_dh_layout:
                Bundle bundle5 = new Bundle();
                bundle5.putString("specialType", "2");
                bundle5.putString("questionType", "3");
                bundle5.putString("type", type + "");
                bundle5.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle5);
                break;
            case R.id.st_tp_layout:
                Bundle bundle = new Bundle();
                bundle.putString("specialType", "2");
                bundle.putString("questionType", "2");
                bundle.putString("type", type + "");
                bundle.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle);
                break;
            case R.id.st_wz_layout:
                Bundle bundle1 = new Bundle();
                bundle1.putString("specialType", "2");
                bundle1.putString("questionType", "1");
                bundle1.putString("type", type + "");
                bundle1.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle1);
                break;
            case R.id.nr_pd_layout:
                Bundle bundle2 = new Bundle();
                //试题类型：1（判断题）,2（单选题）,3（多选题）
                bundle2.putString("specialType", "1");
                bundle2.putString("questionType", "1");
                bundle2.putString("type", type + "");
                bundle2.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle2);
                break;
            case R.id.nr_dx_layout:
                Bundle bundle3 = new Bundle();
                //试题类型：1（判断题）,2（单选题）,3（多选题）
                bundle3.putString("specialType", "1");
                bundle3.putString("questionType", "2");
                bundle3.putString("type", type + "");
                bundle3.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle3);
                break;
            case R.id.nr_morex_layout:
                Bundle bundle4 = new Bundle();
                //试题类型：1（判断题）,2（单选题）,3（多选题）
                bundle4.putString("specialType", "1");
                bundle4.putString("questionType", "3");
                bundle4.putString("type", type + "");
                bundle4.putString("cityAreaCode", cityAreaCode);
                $startActivity(ThematicDetailAnimalActivity.class, bundle4);
                break;
        }
    }


    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Responses with other request ids are ignored.
        if (reqTag.getReqId() == 24) {
            // Empties the list the adapter currently holds before the reference is replaced below.
            list.clear();
            ThematicBean thematicBean = (ThematicBean) baseBean;
            // Each count group is optional; when a group is absent its three texts keep their
            // previous value. Example: textCount 120 is shown as 共120题.
            if (thematicBean.data.typeQuesCounts != null) {
                mTvTxt.setText("共" + thematicBean.data.typeQuesCounts.textCount + "题");
                mTvImg.setText("共" + thematicBean.data.typeQuesCounts.picCount + "题");
                tv_gif.setText("共" + thematicBean.data.typeQuesCounts.animateCount + "题");
            }
            if (thematicBean.data.contentQuesCounts != null) {
                mTvYes.setText("共" + thematicBean.data.contentQuesCounts.judgeCount + "题");
                mTvMore.setText("共" + thematicBean.data.contentQuesCounts.multiCount + "题");
                tv_single.setText("共" + thematicBean.data.contentQuesCounts.singleCount + "题");
            }

            // The grid is made visible even when quesType has no entries; if quesType is null,
            // list becomes null, which fail's check allows for.
            list = thematicBean.data.quesType;
            mLvThem.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            adapter.setListData(list);
        }
    }

    @Override
    public void fail(ReqTag reqTag, String failMessage) {
        if (reqTag.getReqId() == 24) {
            // A failed request shows the empty view only when no earlier success left entries;
            // otherwise the previous grid stays on screen.
            if (list == null || list.size() == 0) {
                mLvThem.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                mLvThem.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_thematic_practice;
    }

    @Override
    public CallBack careatView() {
        return this;
    }
}
