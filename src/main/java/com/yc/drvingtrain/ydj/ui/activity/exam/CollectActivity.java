/*
 * Shows the user's collected exam questions as swipeable pages, each a fragment, with a 6-column
 * number grid for jumping between them. initData reads the subject and city from the intent, loads
 * cached data, then asks the presenter for the collection; the reply builds every page fragment
 * and the per-question state arrays. Page changes, the answer/recite switch, the collect
 * checkboxes and EventBus messages from the pages all read and write the shared prePosition index
 * and dataBeanList. Right/wrong marks and collected state are written to Reservoir storage under
 * keys built from subject, city, car type and user id whenever the activity stops.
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
import com.yc.drvingtrain.ydj.presenter.home.CollectPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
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

/**
 * The activity is its own CallBack view, so presenter replies arrive in success and fail here.
 */
public class CollectActivity extends BaseActivity<CallBack, CollectPresenter> implements CallBack {

    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;
    private int count = 1;
    /**
     * Direction of the last collect click; success reads it for reply 25 to label both checkboxes
     * and toast the outcome.
     */
    private boolean isCollect = false;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    private int rightNum;
    private int errorNum;
    /**
     * The fragment the pager adapter most recently built in getItem, so it can be a neighbouring
     * page rather than the visible one.
     */
    private AnimalReadFragment readFragment;
    private List<ShunXuLianxiBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1 is answer mode, with the correct-answer layout hidden; 2 is recite mode, with it shown.
     * Pushed into each page fragment before it redraws.
     */
    private int tiType = 1;
    private String carType = "";
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private TopicAdapter topicAdapter;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    /**
     * Index of the page on screen. Collect clicks, answer events and the counter text all act on
     * this question.
     */
    private int prePosition;
    /**
     * Question count kept as a string; it is parsed again wherever a number is needed, and stays
     * null until reply 24 brings data.
     */
    private String counts;
    /**
     * Set once the activity first stops, so onResume restarts the page video only on later
     * returns, not on first launch.
     */
    private boolean isStop=false;
    private int userId;
    private String type;
    private String cityAreaCode;
    private List<AnimalReadFragment> mFragmentArrayList=new ArrayList<>();
    private UserInfo userInfo;
    private ShunXuLianxiBean shunXuBean;
    /**
     * Per-question collect flags, "1" or "0", written by the checkbox clicks. Entries never
     * clicked stay null, and iscollect skips them. The array is allocated only when reply 24
     * arrives.
     */
    private String[] strCollect;
    /**
     * Page left behind on the next page change, passed so its video layout can be removed.
     */
    private int curPosition;

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar,true);
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        carType = UtilsTools.getCarType(this);
        setWhiteBarVisible4();
        // The title-bar back button posts errorCollect before finishing, so subscribers can
        // refresh. The system back key does not post it.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(EvantAction.errorCollect);
                finish();
            }
        });
        // Adds the answer/recite toggle to the title area. Its listener changes only the page at
        // prePosition; other pages pick up tiType when they are selected.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check,null);
        exam_layout.addView(view);
        RadioButton dati_tv=view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv=view.findViewById(R.id.beiti_tv);
        RadioGroup radioGroup=view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                if (button == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    // Nothing happens while the list is empty. The branch below needs a loaded
                    // list, the current fragment's view already created, and shunXuBean set.
                    if (dataBeanList==null){

                    }else {
                        if (dataBeanList!=null&&dataBeanList.size()==0){
                        }else {
                            readFragment.right_answer_layout.setVisibility(View.GONE);
                            // The current fragment's own right_answer_layout is toggled as well as
                            // readFragment's, because readFragment may point to a different page.
                            LinearLayout ll=mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                            ll.setVisibility(View.GONE);
                            mFragmentArrayList.get(prePosition).tiType=tiType;
                            mFragmentArrayList.get(prePosition).setAdapter();
                            readerViewPager.setCurrentItem(prePosition);
                            readerViewPager.setVisibility(View.VISIBLE);
                            readFragment.tiType=tiType;
                            // Restarts the page's video or animation after the redraw, passing
                            // that question's imgUrl and ImagePath.
                            videoPlayAnimal(mFragmentArrayList,prePosition,shunXuBean.data.get(prePosition).imgUrl,shunXuBean.data.get(prePosition).ImagePath);
                        }
                    }
                }
                if (button == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (dataBeanList == null) {

                    } else {
                        if (dataBeanList!=null&&dataBeanList.size()==0){

                        }else {
                            // Recite mode repeats the answer-mode steps but makes the
                            // correct-answer layout visible.
                            readFragment.right_answer_layout.setVisibility(View.VISIBLE);
                            LinearLayout l=mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                            l.setVisibility(View.VISIBLE);
                            mFragmentArrayList.get(prePosition).tiType=tiType;
                            mFragmentArrayList.get(prePosition).setAdapter();
                            readerViewPager.setCurrentItem(prePosition);
                            readerViewPager.setVisibility(View.VISIBLE);
                            readFragment.tiType=tiType;
                            videoPlayAnimal(mFragmentArrayList,prePosition,shunXuBean.data.get(prePosition).imgUrl,shunXuBean.data.get(prePosition).ImagePath);
                        }
                    }
                }
            }
        });
        // Checking dati_tv starts in answer mode. The listener exits early because the list is
        // still empty at this point.
        dati_tv.setChecked(true);
        tiType=1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);
        mCollectIv.setChecked(true);
        mCollectIvB.setChecked(true);
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUoPanel();
        initList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so changeData receives page events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        userId = userInfo.getUserId();
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // Cached data is read first under type+cityAreaCode+carType, then the network request is
        // sent. The same prefix starts the storage keys used in success and onStop.
        getReservoirData(type+cityAreaCode+carType);
        getData();
    }

    private void getData() {
        userId = userInfo.getUserId();
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        carType = UtilsTools.getCarType(this);
        // Request parameters: car type, user id, subject id (the intent's "type") and city code.
        // The list comes back in success as reply 24.
        Map<String, Object> map = new HashMap<>();
        map.put("driverType",carType);
        map.put("userId",userId+"");
        map.put("subjectId",type);
        map.put("cityAreaCode",cityAreaCode);
        ((CollectPresenter) getPresenter()).getCollectionQuestions(map);
    }

    @Override
    public CollectPresenter creatPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    protected void setListener() {
        bottom_layout_b.setOnClickListener(this);
        // Both checkboxes do the same work: update the local flag for the current question, call
        // the local add or remove helper, then send the change to the server. Labels and checked
        // state are set again when reply 25 arrives.
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCollectIv.isChecked()) {
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    // Throws if strCollect has not been allocated, that is, before reply 24 has
                    // arrived.
                    strCollect[prePosition]="1";
                    setAddCollectedData(dataBeanList,prePosition);
                    collectList("1");
                } else {
                    mCollectIv.setText("收藏");
                    strCollect[prePosition]="0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList,prePosition);
                    collectList("0");
                }
            }
        });
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCollectIvB.isChecked()) {
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition]="1";
                    setAddCollectedData(dataBeanList,prePosition);
                    collectList("1");
                } else {
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition]="0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList,prePosition);
                    collectList("0");
                }
            }
        });
    }

    /**
     * Tapping the counter opens or closes the question grid overlay; tapping the overlay itself
     * closes it.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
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
    public void success(ReqTag tag, BaseBean value) {
        // Reply 25 follows a collect change. Only the question at prePosition is updated, so
        // moving to another page before the reply arrives would put the result on that other
        // question.
        if (tag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                dataBeanList.get(prePosition).isCollect=1;
                ToastUtil.showShort(this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                dataBeanList.get(prePosition).isCollect=0;
                ToastUtil.showShort(this, "取消收藏成功");
            }
            // Both checkboxes are forced to match isCollect; the grid is then redrawn so it shows
            // the new collect state.
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
        if (tag.getReqId() == 24) {
            shunXuBean = (ShunXuLianxiBean) value;
            // Items are appended, and neither dataBeanList nor mFragmentArrayList is cleared here,
            // so a second reply 24 would add the same questions again.
            dataBeanList.addAll(shunXuBean.data);
            if (dataBeanList != null && dataBeanList.size() != 0) {
                counts = dataBeanList.size() + "";
                // GlobalUtil.str holds per-question right/wrong marks ("0" right, "1" wrong). It
                // is a static array, so it is shared outside this screen and sized to the question
                // count.
                GlobalUtil.str=new String[Integer.parseInt(counts)];
                strCollect=new String[Integer.parseInt(counts)];
                // Stored collected info is cleared, then rebuilt from the loop below and saved in
                // one write after it.
                ReservoirUtils.removeCollectedInfo(type+cityAreaCode+carType+"SP_COLLECTED_"+userId);
                // Each question has its selection state reset and the current mode applied, then
                // gets its own page fragment at the same index.
                for (int j = 0; j < dataBeanList.size(); j++) {
                    dataBeanList.get(j).tiType=tiType;
                    dataBeanList.get(j).mSelectedQuestionId="";
                    dataBeanList.get(j).mSelectedMaps="";
                    // For type-3 questions, the indexes of the correct options are joined with
                    // ":". For example, correct options 0 and 2 give "0:2:", with a trailing
                    // colon.
                    if (dataBeanList.get(j).QuesType==3){
                            String pos="";
                        for (int k = 0; k <dataBeanList.get(j).questionitems.size() ; k++) {
                            if (dataBeanList.get(j).questionitems.get(k).IsCorrect == 1) {
                                pos+=k+":";
                            }
                        }
                        dataBeanList.get(j).ownerAnswerPositionValueMap = pos;
                    }
                    AnimalReadFragment fragment = AnimalReadFragment.newInstance(dataBeanList.get(j), j,tiType);
                    mFragmentArrayList.add(fragment);
                    // Every loaded question is registered as collected, since this screen lists
                    // the user's collection.
                    setAddCollectedData(dataBeanList,j);
                }
                ReservoirUtils.setCollectedInfo(type+cityAreaCode+carType+"SP_COLLECTED_"+userId, collectedListBean);
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The pager is built only after every fragment exists, because getItem indexes
                // mFragmentArrayList directly.
                initReadViewPager();
                // The sticky bundle tells pages how many questions there are, and later
                // subscribers still receive it. For example, with 20 questions it carries
                // "viewpager" and 20.
                Bundle bundle = new Bundle();
                bundle.putString("toast", "viewpager");
                bundle.putInt("counts", Integer.parseInt(counts));
                EventBus.getDefault().postSticky(bundle);
                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                // The counter shows the 1-based position, so the first load with prePosition 0 and
                // 20 questions reads "1/20".
                mSubjectCountTv.setText((prePosition + 1)+ "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((prePosition + 1) + "/" + Integer.parseInt(counts));
                // Both checkboxes start in the server's collected state for the first page.
                if (dataBeanList.get(prePosition).isCollect==1){
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }else {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                }
            }
        }
    }

    /**
     * Any failure shows the empty view, unless questions are already loaded.
     */
    @Override
    public void fail(ReqTag tag, String failMsg) {
        if (dataBeanList != null && dataBeanList.size() != 0) {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Six numbers per grid row. Tapping one closes the overlay and moves the pager, which then
        // runs onPageSelected.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this,dataBeanList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, final int position) {
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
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
        // Tapping the faded area closes the question grid.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Back collapses an expanded or anchored panel first; only a collapsed panel lets back leave
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // FragmentPagerAdapter calls getItem only for pages it has not built yet, so
                // readFragment holds the latest page it built, not the selected one.
                readFragment = mFragmentArrayList.get(i);
                return readFragment;
            }

            @Override
            public int getCount() {
                // The page count comes from shunXuBean.data, the last reply's list. After repeated
                // replies this differs from dataBeanList and mFragmentArrayList, which keep
                // growing.
                return shunXuBean.data.size();
            }
        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The previous page's media is torn down first, using curPosition, before the new
                // page's media starts.
                removeVideoLayoutAnimal(mFragmentArrayList,curPosition,shunXuBean.data.get(curPosition).ImagePath,i);
                prePosition = i;
                videoPlayAnimal(mFragmentArrayList,prePosition,shunXuBean.data.get(prePosition).imgUrl,shunXuBean.data.get(prePosition).ImagePath);
                // Getting the answer layout needs the fragment's view to exist. The adapter keeps
                // the pages next to the current one built, so normal swipes meet this condition.
                LinearLayout ll=mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                if (tiType == 1) {
                    ll.setVisibility(View.GONE);
                    readFragment.tiType=1;
                    mFragmentArrayList.get(prePosition).tiType=tiType;
                } else {
                    ll.setVisibility(View.VISIBLE);
                    readFragment.tiType=2;
                    mFragmentArrayList.get(prePosition).tiType=tiType;
                }
                mFragmentArrayList.get(prePosition).setAdapter();
                // These toasts appear whenever the first or last page is selected, including by
                // grid taps. For example, with counts "20", index 19 shows the last-question
                // toast.
                if (i == 0) {
                    ToastUtil.show(CollectActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if (i + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(CollectActivity.this, "已经是最后一题", Toast.LENGTH_LONG);

                }
                // The counter becomes i+1 out of the total, so index 4 of 20 reads "5/20".
                mSubjectCountTv.setText((i + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((i + 1) + "/" + Integer.parseInt(counts));

                //是否收藏
                prePosition = i;
                // Server collect state sets the checkboxes first. iscollect then overrides them
                // with any local click recorded for this question.
                if (dataBeanList.get(i).isCollect==0){
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                }else {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                // Recorded so the next page change can remove this page's media.
                curPosition=i;
                iscollect();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a stop: the current page's video restarts on returning to the activity.
        if (isStop){
            videoViewStartAnimal(mFragmentArrayList,dataBeanList,prePosition);
        }

    }
    //收藏或取消收藏当前题目
    private void collectList(String isCollect) {
        // Uses the question at prePosition, read from shunXuBean.data. The parameter shadows the
        // isCollect field, which the click handler has already set.
        int questionId = shunXuBean.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("isCollect", isCollect);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        ((CollectPresenter) getPresenter()).addQuestionCollect(map);
    }
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void changeData(String message){
        // Page messages are comma-separated as tag,position,value. For example, a message with
        // parts tag, "3" and "12" stores "12" on question 3. The tags are matched with contains,
        // but the right/wrong tags below must match exactly.
        if (message.contains(EvantAction.mSelectedPosition)){
            String[] split = message.split(",");
            String poitions = split[1];
            String value = split[2];
            dataBeanList.get(Integer.valueOf(poitions)).mSelectedQuestionId=value;
        }
        if (message.contains(EvantAction.mSelectedMap)){
            String[] split = message.split(",");
            String poitions = split[1];
            String value = split[2];
            dataBeanList.get(Integer.valueOf(poitions)).mSelectedMaps=value;
        }
        // A right answer marks the current question "0" in GlobalUtil.str, redraws the grid and
        // raises both right counters. Answering the same question again counts it again.
        if (message.equals(EvantAction.rightnum)){
            setAddRightData(dataBeanList,prePosition);
            GlobalUtil.str[prePosition]="0";
            topicAdapter.notifyDataSetChanged();
            rightNum++;
            mRight.setText(rightNum+"");
            mRightB.setText(rightNum+"");
        }
        // A wrong answer does the same with mark "1" and the wrong counters.
        if (message.equals(EvantAction.errornum)){
            setAddErrorData(dataBeanList,prePosition);
            GlobalUtil.str[prePosition]="1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static mark array so another screen does not see this screen's marks.
        GlobalUtil.str=null;
        EventBus.getDefault().unregister(this);
    }

    private void iscollect() {
        // Null or empty entries mean the user has not clicked on this page, so the server state
        // set before this call is kept.
        if (!TextUtils.isEmpty(strCollect[prePosition])){
            if (strCollect[prePosition].equals("1")){
                mCollectIv.setChecked(true);
                mCollectIvB.setChecked(true);
            }else {
                mCollectIv.setChecked(false);
                mCollectIvB.setChecked(false);
            };
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the stop so onResume resumes video. Results and collect state are saved here on
        // every stop, not only on exit, and are overwritten each time.
        isStop=true;
        ReservoirUtils.setWrongRightInfo(type+cityAreaCode+carType+"SP_WRONG_RIGHT_"+userId, wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type+cityAreaCode+carType+"SP_COLLECTED_"+userId, collectedListBean);
    }
}
