/*
 * Runs a practice session over difficult questions, in two page views: an answer mode and a recite
 * mode. initView builds the mode switch, the six-column question-number grid and the sliding
 * panel, and initData asks the presenter for questions. Each response with request id 32 appends a
 * batch to listBean, rebuilds both pagers and sets the total count. Turning a page updates the
 * progress text and requests another batch until the list reaches that total. Collect taps and
 * EventBus right/wrong events update shared per-question arrays, which all rely on prePosition as
 * the current index.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ShunXuLianPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadBtFragment;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 难点题目练习：答题模式与背题模式两个翻页视图，数据分批请求并追加到列表
 */
public class NanDianActivity extends BaseActivity<CallBack, ShunXuLianPresenter> implements CallBack {
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;         //题目进度
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;             //收藏

    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;

    @BindView(R.id.Right)
    TextView mRight;                 //正确数量
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong)
    TextView mWrong;                //错误数量
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;

    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    /**
     * Never changed in the shown code, so the total is always read from the first item of each
     * batch.
     */
    private int count = 1;
    /**
     * Direction of the last collect request; success reads it back to decide which labels and
     * toast to show.
     */
    private boolean isCollect = false;
    /**
     * Session counters, raised once per right or wrong event in changeData and shown on both bars.
     */
    private int rightNum = 0;
    private int errorNum = 0;


    private UserInfo userInfo;
    private List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();

    /**
     * Latest batch response only; collectList looks the question id up in this batch by
     * prePosition, while the pagers index the accumulated listBean.
     */
    private ShunXuLianxiBean baan1;
    /**
     * Total question count as sent by the server; it is parsed with Integer.parseInt wherever it
     * is shown or compared.
     */
    private String counts;
    /**
     * Per-question collect marks, "1" or "0", indexed like listBean and sized to the total; it
     * stays null until the first batch arrives.
     */
    private String[] strCollect;
    private TopicAdapter topicAdapter;
    /**
     * Set only by grid taps.
     */
    private int curPosition;
    /**
     * Index of the page last selected in either pager; collect requests, answer events and the
     * mode switch all use it.
     */
    private int prePosition;
    /**
     * 1 for answer mode, 2 for recite mode; passed to ReadFragment when a page is built.
     */
    private int tiType = 1;
    private String carType ="";

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar, true);
        ButterKnife.bind(this);
        // Sent as driverType with every question request.
        carType =UtilsTools.getCarType(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setWhiteBarVisible();
        // The answer/recite switch is inflated into exam_layout, a container this class uses but
        // does not declare.
        View class_check = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(class_check);
        RadioButton dati_tv = (RadioButton) class_check.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = (RadioButton) class_check.findViewById(R.id.beiti_tv);
        RadioGroup radio_group = (RadioGroup) class_check.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    // With no questions loaded, only the text sizes change and the pager
                    // visibility is left as it was.
                    if(listBean==null||(listBean!=null&&listBean.size()==0)){
                        return;
                    }
                    // Jumping to prePosition keeps the same question in view when the mode
                    // changes.
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readerViewPagerBt.setVisibility(View.GONE);
                }
                if (radioButton == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if(listBean==null||(listBean!=null&&listBean.size()==0)){
                        return;
                    }
                    readerViewPagerBt.setCurrentItem(prePosition);
                    readerViewPagerBt.setVisibility(View.VISIBLE);
                    readerViewPager.setVisibility(View.GONE);
                }
            }
        });
        // Checking the button fires the group listener, which returns early because the list is
        // still empty, so the three lines below set the initial state directly.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);
        // Handled in widgetClick, where tapping the progress text toggles the question grid.
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUoPanel();
        initList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 注册EventBus
         */
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getListShunXu();
    }

    /**
     * Reads the intent extras "type" and "cityAreaCode"; the request carries no page or offset, so
     * every call sends the same parameters and its reply comes back to success with id 32.
     */
    private void getListShunXu() {
        String type = getIntent().getExtras().getString("type");
        String cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        int userId = userInfo.getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("driverType", carType);//准驾车型
        params.put("userId", userId+"");//用户id
        params.put("subjectId", type);//科目id
        params.put("cityAreaCode", cityAreaCode);//地址地区编码
        getPresenter().getDifficultQuestions(params);
    }


    @Override
    public ShunXuLianPresenter creatPresenter() {
        return new ShunXuLianPresenter(this);
    }


    @Override
    protected void setListener() {
        // Both the progress text and the grid itself are routed to widgetClick through this
        // activity.
        bottom_layout_b.setOnClickListener(this);
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state; the label and strCollect change at once, and success with id 25
                // confirms them.
                if (mCollectIv.isChecked()) {
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    collectList("1");
                } else {
                    mCollectIv.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    collectList("0");
                }

            }
        });
        // Recite-mode copy of the collect handler; both write the same strCollect slot and
        // isCollect flag.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCollectIvB.isChecked()) {
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    collectList("1");
                } else {
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    collectList("0");
                }

            }
        });

    }

    @Override
    public void widgetClick(View v) {
        // A tap on the progress text shows the grid when it is hidden and hides it otherwise; a
        // tap on the grid area always hides it.
        switch (v.getId()) {
            case R.id.subject_Count_tv:
                if (bottom_layout_b.getVisibility() == View.GONE) {
                    bottom_layout_b.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout_b.setVisibility(View.GONE);
                }
                break;
            case R.id.bottom_layout_b:
                bottom_layout_b.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Treated as the reply to a collect request; isCollect says whether it was a collect or an
        // uncollect.
        if (tag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                // The mark goes on the listBean item so later page changes show the right checkbox
                // state.
                listBean.get(prePosition).isCollect = 1;
                ToastUtil.showShort(this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect = 0;
                ToastUtil.showShort(this, "取消收藏成功");
            }
            // Both checkboxes are forced to the confirmed state so the two mode bars stay in step.
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
        // A question batch.
        if (tag.getReqId() == 32) {
            baan1 = (ShunXuLianxiBean) bean;
            // Appended, never replaced, so listBean grows by one batch per response.
            listBean.addAll(baan1.data);
            if (listBean != null && listBean.size() != 0) {
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // Both pagers get fresh adapters on every batch so getCount picks up the larger
                // list.
                initReadViewPager();
                // For example, if the first item's counts is "100", the progress text reads
                // "1/100" and the arrays below get 100 slots.
                counts = baan1.data.get(count - 1).counts;
                Bundle bundle = new Bundle();
                bundle.putString("toast", "viewpager");
                bundle.putInt("counts", Integer.parseInt(counts));
                // Sticky, so a subscriber that registers after this post still gets the latest
                // bundle with the "toast" key and the total.
                EventBus.getDefault().postSticky(bundle);
                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                // Sets the collect checkboxes for the current question from the server's isCollect
                // flag.
                if (listBean.get(prePosition).isCollect == 1) {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                } else {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                }
                mSubjectCountTv.setText((prePosition + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((prePosition + 1) + "/" + Integer.parseInt(counts));
                // Both arrays are allocated again on every batch, at the size of the total.
                GlobalUtil.str = new String[Integer.parseInt(counts)];
                strCollect = new String[Integer.parseInt(counts)];
            }
        }
    }


    @Override
    public void fail(ReqTag tag, String message) {
        // A failed request shows the empty view only while nothing has loaded; questions already
        // loaded stay on screen.
        if (listBean != null && listBean.size() != 0) {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Six question numbers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        // The adapter gets the same listBean reference, so appended batches appear after
        // notifyDataSetChanged.
        topicAdapter = new TopicAdapter(this, listBean);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(topicAdapter);
        // A grid tap moves both pagers to the same index, so a later mode switch lands on that
        // question; onPageSelected then updates prePosition.
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int pos) {
                curPosition = pos;
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(pos);
                readerViewPagerBt.setCurrentItem(pos);
            }
        });

    }

    private void initSlidingUoPanel() {
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });
        // A tap on the faded area hides the grid.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the panel is expanded or anchored, Back hides the question grid and does not leave
        // the activity.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both pagers read listBean directly, so page N shows the same question in either mode.
     */
    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // tiType is read when a fragment is first created; FragmentPagerAdapter keeps
                // created fragments, so a later mode change does not rebuild them.
                return ReadFragment.newInstance(listBean.get(position), position,tiType);
            }

            @Override
            public int getCount() {
                return listBean.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shown on reaching the first page; the check below does the same for the last
                // page.
                if (position == 0) {
                    ToastUtil.show(NanDianActivity.this, "已经是第一题",Toast.LENGTH_LONG);
                }
                int itemH = position + 1;
                if (itemH == Integer.parseInt(counts)) {
                    ToastUtil.show(NanDianActivity.this, "已经是最后一题",Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText(itemH + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(itemH + "/" + Integer.parseInt(counts));
                // Loads more while the last batch was not empty and the list is short of the
                // total; with a total of 100 and batches of 20, each page change requests again
                // until listBean holds 100, and an empty batch stops further requests.
                if (baan1.data.size() != 0) {
                    if (listBean.size() != Integer.parseInt(counts)) {
                        getListShunXu();
                    }
                }
                // The server's collect flag is applied first; iscollect then lets a local mark
                // from strCollect override it.
                if (listBean.get(position).isCollect == 0) {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                iscollect();
                // Updated last, so every step above it, including iscollect, still sees the
                // previously selected index.
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        readerViewPagerBt.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Recite pages are always built with type 2, whatever tiType is.
                return ReadBtFragment.newInstance(listBean.get(position), position,2);
            }

            @Override
            public int getCount() {
                return listBean.size();
            }


        });
        // Same steps as the answer pager, so either pager keeps the progress text, loading and
        // collect state in step.
        readerViewPagerBt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ToastUtil.show(NanDianActivity.this, "已经是第一题",Toast.LENGTH_LONG);
                }
                int itemH = position + 1;
                if (itemH == Integer.parseInt(counts)) {
                    ToastUtil.show(NanDianActivity.this, "已经是最后一题",Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText(itemH + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(itemH + "/" + Integer.parseInt(counts));
                if (baan1.data.size() != 0) {
                    if (listBean.size() != Integer.parseInt(counts)) {
                        getListShunXu();
                    }
                }
                if (listBean.get(position).isCollect == 0) {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                iscollect();
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * isCollect is sent as "1" or "0"; the reply arrives in success as request id 32's sibling, id
     * 25.
     */
    private void collectList(String isCollect) {
        int questionId = baan1.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("isCollect", isCollect);
        params.put("userId", userId + "");
        params.put("questionId", questionId + "");
        getPresenter().addQuestionCollect(params);
    }

    /**
     * Runs on the main thread; posted strings matching the right and wrong actions mark the
     * question at prePosition and update the counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String action) {
        if (action.equals(EvantAction.rightnum)) {
            // "0" marks a correct answer and "1" a wrong one in GlobalUtil.str, which TopicAdapter
            // can read after notifyDataSetChanged.
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            rightNum++;
            mRight.setText(rightNum + "");
            mRightB.setText(rightNum + "");
            topicAdapter.notifyDataSetChanged();
        }
        if (action.equals(EvantAction.errornum)) {
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");
            topicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared answer-mark array is cleared so it does not outlive this session.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        // This practice screen uses the activity_shun_xu layout.
        return R.layout.activity_shun_xu;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a question that was never collected or
     * uncollected here keeps the state set from the server flag.
     */
    private void iscollect() {
        if (TextUtils.isEmpty(strCollect[prePosition])) {
            return;
        }
        if (strCollect[prePosition].equals("1")) {
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        } else {
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
    }
}
