/*
 * Shows a set of special-topic exam questions loaded through the presenter, each in two parallel
 * pagers: an answering pager and a memorizing pager. A radio group added to exam_layout chooses
 * which pager is visible, and a six-column grid in a sliding panel jumps to any question. initView
 * builds the UI and initData requests the questions; a success with request id 24 fills listBean,
 * builds both pagers and sizes the GlobalUtil.str and strCollect arrays from the question count.
 * prePosition is the shared current index: the page listeners write it, and the collect
 * checkboxes, collectList and the EventBus answer handler all read it.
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
import com.yc.drvingtrain.ydj.presenter.home.ThematicDetailPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadBtFragment;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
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

/**
 * The activity is its own CallBack view. success and fail get the presenter's replies, told apart
 * by request id: 24 carries the question list and 25 answers a collect toggle.
 */
public class ThematicDetailActivity extends BaseActivity<CallBack, ThematicDetailPresenter> implements CallBack {


    /**
     * The top-bar counter and right/wrong labels; the _b views below repeat them inside
     * bottom_layout_b, and the code always writes both sets together.
     */
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;

    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;

    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.readerViewPager)
     ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;

    private FragmentPagerAdapter readerViewPagerAdapter;
    private FragmentPagerAdapter readerViewPagerBtAdapter;
    /**
     * Last question response; both pager adapters read shunXuBean.data, so it must be set before
     * initReadViewPager runs.
     */
    private ShunXuLianxiBean shunXuBean;
    /**
     * Total question count as text, taken from the first question's counts field and parsed with
     * Integer.parseInt wherever it is shown.
     */
    private String counts;
    private int errorNum;
    /**
     * Read once from SpUtils in initView; 0 makes both collect checkboxes show the login dialog
     * instead of sending a request.
     */
    private int isLogin;
    private int rightNum;
    private TopicAdapter topicAdapter;
    private UserInfo userInfo;
    /**
     * Stays 1 and is only used as data.get(count-1), which picks the first question.
     */
    private int count = 1;
    /**
     * The collect state last sent by collectList; success for id 25 applies this value to both
     * checkboxes, so it must be set before the request goes out.
     */
    private boolean isCollect = false;
    /**
     * Index of the current question, shared by both pagers, starting at 0.
     */
    public int prePosition;
    /**
     * Per-question collect state set in this session ("1" or "0"), null where untouched; created
     * in success for id 24 with length counts.
     */
    private String[] strCollect;

    /**
     * The list handed to TopicAdapter in initList; success appends to it and calls
     * notifyDataSetChanged on the adapter.
     */
    private List<ShunXuLianxiBean.DataBean> listBean=new ArrayList<>();
    /**
     * 1 when dati_tv is checked and 2 when beiti_tv is checked; passed to ReadFragment when an
     * answering page is created.
     */
    private int tiType=1;  //考试类型
    private String carType = "";
    private boolean first = true;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar, true);

        // Views must be bound here before the listeners and visibility calls below touch them.
        ButterKnife.bind(this);
        carType = UtilsTools.getCarType(this);
        //检测是否登录
        userInfo=ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
        setWhiteBarVisible();


        // Inflates the mode toggle and adds it to exam_layout, so its radio buttons are found
        // through this inflated view, not the activity.
        View view =  LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(view);

        RadioGroup  radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        RadioButton dati_tv = (RadioButton) view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = (RadioButton)view.findViewById(R.id.beiti_tv);

        // A mode switch keeps the same question by moving the target pager to prePosition before
        // showing it. With no questions yet it only updates tiType and text sizes, then returns.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton  child= (RadioButton)group.findViewById(checkedId);
                if (child==dati_tv){
                    tiType=1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    if(listBean==null){
                        return;
                    }
                    if(listBean!=null&&listBean.size()==0){
                        return;
                    }
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readerViewPagerBt.setVisibility(View.GONE);
                }
                if (child==beiti_tv){
                    tiType=2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if(listBean==null){
                        return;
                    }
                    if(listBean!=null&&listBean.size()==0){
                        return;
                    }
                    readerViewPagerBt.setCurrentItem(prePosition);
                    readerViewPagerBt.setVisibility(View.VISIBLE);
                    readerViewPager.setVisibility(View.GONE);
                }
            }
        });
        // The listener fires here while listBean is still empty, so it returns early; the next
        // lines set the starting mode and visibility directly.
        dati_tv.setChecked(true);
        tiType=1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);

        initSlidingUoPanel();
        initList();
    }

    /**
     * 初始化列表的显示
     */
    private void initList() {
        // Six question numbers per row in the answer sheet.
        GridLayoutManager manager = new GridLayoutManager(this,6);
        topicAdapter = new TopicAdapter(this, listBean);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(topicAdapter);
        // A grid tap moves both pagers, so whichever one is visible lands on the tapped question
        // and its page listener updates prePosition.
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
                readerViewPagerBt.setCurrentItem(position);
            }
        });

    }

    /**
     * SlidingUpPanelLayout事件监听
     */
    private void initSlidingUoPanel() {


        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });
        // Tapping the faded area closes the answer sheet and collapses the panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a collapsed panel lets the
        // activity close.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so changeData receives answer events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
       // All four filter values come from the intent extras; carType is set in initView, so
       // initView must already have run.
       String cityAreaCode=getIntent().getExtras().getString("cityAreaCode");
       String type=getIntent().getExtras().getString("type");
       String specialType=getIntent().getExtras().getString("specialType");
       String questionType=getIntent().getExtras().getString("questionType");
        Map<String, Object> map = new HashMap<>();
        map.put("driverType", carType);
        map.put("specialType", specialType);
        map.put("questionType", questionType);
        map.put("subjectId",type);
        map.put("cityAreaCode",cityAreaCode);
        getPresenter().getSpecialTypeQuestion(map);
    }

    @Override
    public ThematicDetailPresenter creatPresenter() {
        return new ThematicDetailPresenter(this);
    }

    /**
     * The activity itself is the click listener for these two views; widgetClick handles their
     * ids.
     */
    @Override
    protected void setListener() {
        mSubjectCountTv.setOnClickListener(this);
        bottom_layout_b.setOnClickListener(this);
        // The CheckBox has already flipped its checked state when onClick runs. When not logged in
        // the flip is undone; otherwise the new state picks the flag, the label changes at once
        // and success re-applies it.
        mCollectIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin==0) {
                    ToastDialog.loginDialog(ThematicDetailActivity.this,"您还没有登录，请登录");
                    mCollectIv.setChecked(!mCollectIv.isChecked());
                }else {
                    if (mCollectIv.isChecked()) {
                        mCollectIv.setText("已收藏");
                        isCollect=true;
                        strCollect[prePosition]="1";
                        collectList("1");
                    } else {
                        mCollectIv.setText("收藏");
                        strCollect[prePosition]="0";
                        isCollect=false;
                        collectList("0");
                    }
                }
            }
        });
        // Same flow for the checkbox inside bottom_layout_b; both write the same strCollect slot
        // and isCollect.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin==0) {
                    ToastDialog.loginDialog(ThematicDetailActivity.this,"您还没有登录，请登录");
                    mCollectIvB.setChecked(!mCollectIvB.isChecked());
                }else {
                    if (mCollectIvB.isChecked()) {
                        mCollectIvB.setText("已收藏");
                        isCollect=true;
                        strCollect[prePosition]="1";
                        collectList("1");
                    } else {
                        mCollectIvB.setText("收藏");
                        strCollect[prePosition]="0";
                        isCollect=false;
                        collectList("0");
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.subject_Count_tv:
                // The counter text opens or closes the answer sheet.
                if (bottom_layout_b.getVisibility()==View.GONE){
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

    /**
     * 收藏
     *
     * @param collectFlag
     */
    private void collectList(String collectFlag) {
        int questionId = shunXuBean.data.get(prePosition) .QuestionId;
        int userId = userInfo.getUserId();
        Map stMap = new HashMap();
        stMap.put("isCollect", collectFlag);//状态，0：取消收藏，1：加入收藏
        stMap.put("userId", userId + "");
        stMap.put("questionId",  questionId + "");
        getPresenter().addQuestionCollect(stMap);
    }


    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {

        // The outcome comes from isCollect, not from baseBean. listBean is updated too, so the
        // page listeners restore the right state when the user returns to this question.
        if (reqTag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                listBean.get(prePosition).isCollect=1;
                ToastUtil.showShort(this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect=0;
                ToastUtil.showShort(this, "取消收藏成功");
            }
            // Keeps the top and bottom checkboxes in step whichever one was clicked.
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);

            topicAdapter.notifyDataSetChanged();
        }
        // The question list: appended to listBean, and the content view is shown only when it is
        // non-empty.
        if (reqTag.getReqId() == 24) {
            ShunXuLianxiBean json = (ShunXuLianxiBean) baseBean;
            shunXuBean = json;

            listBean.addAll(shunXuBean.data);

            if (listBean != null && listBean.size()!=0) {
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

                initReadViewPager();

                // The total comes from the first question's counts field, while the pagers size
                // themselves by data.size(). For example, counts "50" with prePosition 0 shows
                // "1/50".
                counts = shunXuBean.data.get(count-1).counts;
                //通知切换答题卡
                Bundle bundle=new Bundle();
                bundle.putString("toast", "viewpager");
                bundle.putInt("counts", Integer.parseInt(counts));
                // Posted as sticky so a subscriber that registers after this moment still gets the
                // total for the answer sheet.
                EventBus.getDefault().postSticky(bundle);

                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                if (listBean.get(prePosition).isCollect ==1) {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                } else {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                }
                mSubjectCountTv.setText( (prePosition+1)  +"/"+Integer.parseInt(counts));
                mSubjectCountTvB.setText((prePosition+1) +"/"+Integer.parseInt(counts));
                // One slot per question; changeData writes "0" or "1" at prePosition, and both
                // arrays are created here only after a non-empty list arrives.
                GlobalUtil.str = new String[Integer.parseInt(counts)];// 字符数组，全局的变量

                strCollect = new String[Integer.parseInt(counts)];

            }
        }
    }

    @Override
    public void fail(ReqTag reqTag, String result) {
        // A failed request keeps loaded content visible and shows the empty view only when nothing
        // has loaded yet.
        if(listBean!=null && listBean.size()!=0) {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }else {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both pagers show the same shunXuBean.data. The answering pages get the tiType in effect when
     * each fragment is first created, and the memorizing pages always get 2. A
     * FragmentPagerAdapter keeps the fragments it has made, so a later mode switch does not
     * rebuild them.
     */
    private void initReadViewPager() {

        readerViewPager.setAdapter(readerViewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ReadFragment readFragment =ReadFragment.newInstance(shunXuBean.data.get(position),position,tiType);
                return readFragment;
            }

            @Override
            public int getCount() {
                return  shunXuBean.data.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Edge toasts: with counts "10", position 0 gives the first-question toast and
                // position 9 gives curPos 10, the last-question toast.
                if (position == 0) {
                    ToastUtil.show(ThematicDetailActivity.this, "已经是第一题", 1);
                }

                int curPos = position + 1;
                if (curPos == Integer.parseInt(counts)) {
                    ToastUtil.show(ThematicDetailActivity.this, "已经是最后一题", 1);
                }

                mSubjectCountTv.setText(curPos + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(curPos + "/" + Integer.parseInt(counts));

                // Record the new index before the collect state below, and before iscollect reads
                // strCollect at that index.
                prePosition = position;

                // Restore collect state from listBean first; iscollect then lets a toggle made in
                // this session take precedence.
                if (listBean.get(position).isCollect ==0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);

                }
                iscollect();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        readerViewPagerBt.setAdapter(readerViewPagerBtAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ReadBtFragment readFragment = ReadBtFragment.newInstance(shunXuBean.data.get(position),position,2);
                return readFragment;
            }

            @Override
            public int getCount() {
                return  shunXuBean.data.size();
            }
        });
        // Mirrors the answering pager's listener, so moving either pager keeps counters,
        // prePosition and collect state consistent.
        readerViewPagerBt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    ToastUtil.show(ThematicDetailActivity.this, "已经是第一题", 1);
                }

                int curPos = position + 1;
                if (curPos == Integer.parseInt(counts)) {
                    ToastUtil.show(ThematicDetailActivity.this, "已经是最后一题", 1);
                }


                mSubjectCountTv.setText(curPos + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(curPos + "/" + Integer.parseInt(counts));

                prePosition = position;

                if (listBean.get(position).isCollect ==0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);

                }
                iscollect();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Answer results arrive as String events on the main thread. A right answer stores "0" and a
     * wrong one "1" in GlobalUtil.str at prePosition, refreshes the grid and bumps the matching
     * counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String str) {
        if (str.equals(EvantAction.rightnum)) {        //答案正确
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            rightNum++;
            mRight.setText(rightNum+"");
            mRightB.setText(rightNum+"");
        }

        if (str.equals(EvantAction.errornum)) {  //答案错误
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum+"");
            mWrongB.setText(errorNum+"");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global result array so it does not outlive this screen.
        GlobalUtil.str=null;
        EventBus.getDefault().unregister(this);
    }



    /**
     * An empty or null slot means the question was not toggled in this session, so the state just
     * set from listBean stays; otherwise "1" checks both boxes and any other value clears them.
     */
    private void iscollect() {
        if (TextUtils.isEmpty(strCollect[prePosition])){
            return;
        }
        if (strCollect[prePosition].equals("1")){
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        }else {
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }


}
