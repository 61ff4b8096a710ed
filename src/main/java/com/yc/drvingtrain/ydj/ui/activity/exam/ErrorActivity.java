/*
 * Shows the signed-in user's wrong questions for one subject, city and car type as a swipeable
 * pager of AnimalReadFragment pages, with a six-column grid for jumping to any question. initView
 * builds the answer/recite mode switch and the grid, initData asks the presenter for the list, and
 * success turns the reply into one fragment per question and sets up the pager, while fail chooses
 * between content and the empty view. Fragments report answers over EventBus as strings, which
 * update the right/wrong counters, the shared GlobalUtil.str status array and removal requests.
 * prePosition is the page that collect toggles, mode switches and answer events all act on, so it
 * must follow the visible page. Progress and collections are saved through ReservoirUtils in
 * onStop.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.yc.drvingtrain.ydj.presenter.home.ErrorPresenter;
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

public class ErrorActivity extends BaseActivity<CallBack, ErrorPresenter> implements CallBack {
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Question count kept as a decimal string; it is parsed back with Integer.parseInt wherever a
     * number is needed, so it must be set before any page is selected.
     */
    private String counts;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    private AnimalReadFragment readFragment;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    private UserInfo userInfo;
    private String type;
    private int count = 1;
    /**
     * Collect state requested by the last toggle; success reads it to decide which label and toast
     * to show once the server answers.
     */
    private boolean isCollect = false;
    /**
     * Per-question collect flags set during this session: "1" collected, "0" not, null when
     * untouched; sized to the question count on the first successful load.
     */
    private String[] strCollect;
    private List<ShunXuLianxiBean.DataBean> dataBeanList = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Display mode shared by every page: 1 answers questions, 2 recites them with the right-answer
     * block shown.
     */
    private int tiType = 1;
    private ShunXuLianxiBean shunXuBean;
    private int rightNum;
    private int errorNum;
    private String cityAreaCode;
    /**
     * Set once the activity has been stopped, so onResume can tell a return from the first start.
     */
    private boolean isStop = false;
    private String carType = "";

    /**
     * Index of the visible page; collect, mode and answer events all apply to this index.
     */
    private int prePosition;
    /**
     * Index of the page shown before the latest selection, used to tear down that page's video
     * before the new page starts; it is set to the new index only at the end of onPageSelected.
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
        // Status bar styling runs before ButterKnife binds the @BindView fields, so it may only
        // use views held by the base class.
        StatusBarUtil.setStatusBar(this, viewbar, true);
        ButterKnife.bind(this);
        // carType and userInfo are read here and later used by initData and the storage keys, so
        // this method has to run before initData.
        carType = UtilsTools.getCarType(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setWhiteBarVisible4();
        // Back arrow posts errorCollect so listeners can refresh their collect data before this
        // screen closes.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventBus.getDefault().post(EvantAction.errorCollect);
                finish();
            }
        });

        // The mode switch is inflated into the base class's exam_layout container, not into this
        // activity's own layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(view);
        final RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        final RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        RadioGroup radio_group = view.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //找到点击的RadioButton
                RadioButton radionButton = (RadioButton) group.findViewById(checkedId);
                // Answer mode hides the right-answer block on the current page and re-renders it
                // through setAdapter.
                if (radionButton == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    // Without questions only the mode and text sizes change; this early return is
                    // also what makes the setChecked call at the end of initView harmless before
                    // any data has loaded.
                    if (dataBeanList == null || (dataBeanList != null && dataBeanList.size() == 0)) {
                        return;
                    }
                    readFragment.right_answer_layout.setVisibility(View.GONE);
                    LinearLayout layout = (LinearLayout) mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    layout.setVisibility(View.GONE);
                    mFragmentArrayList.get(prePosition).tiType = 1;
                    mFragmentArrayList.get(prePosition).setAdapter();
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = 1;
                    // Restarts the media of the current page after its view has been rebuilt.
                    videoPlayAnimal(mFragmentArrayList, prePosition, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                }
                // Recite mode does the reverse of the branch above and shows the right-answer
                // block.
                if (radionButton == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (dataBeanList == null || (dataBeanList != null && dataBeanList.size() == 0)) {
                        return;
                    }
                    readFragment.right_answer_layout.setVisibility(View.VISIBLE);
                    LinearLayout layout = (LinearLayout) mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    layout.setVisibility(View.VISIBLE);
                    mFragmentArrayList.get(prePosition).tiType = 2;
                    mFragmentArrayList.get(prePosition).setAdapter();
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    videoPlayAnimal(mFragmentArrayList, prePosition, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                }

            }
        });
        // Checking the button fires the listener above, which sets tiType and returns early
        // because the list is still empty.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUoPanel();
        initList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Both extras are required; getExtras() returns null if the intent carries none.
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // The cache key joins subject, city and car type, e.g. "1", "100" and "A" give "1100A".
        getReservoirData(type + cityAreaCode + carType);
        // Depends on userInfo already loaded by initView.
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("driverType", carType);
        map.put("userId", userId + "");
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        // The reply arrives in success with request id 21, or in fail.
        getPresenter().getWrongQuestions(map);
    }

    @Override
    public ErrorPresenter creatPresenter() {
        return new ErrorPresenter(this);
    }

    @Override
    protected void setListener() {
        bottom_layout_b.setOnClickListener(this);
        // A CheckBox toggles its checked state before onClick runs, so isChecked here is already
        // the new state the user asked for.
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCollectIv.isChecked()) {//收藏
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    // The local flag and the collected list change at once; success later re-syncs
                    // both checkboxes when the server confirms.
                    strCollect[prePosition] = "1";
                    setAddCollectedData(dataBeanList, prePosition);
                    collectList("1");
                } else {//取消收藏
                    mCollectIv.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList, prePosition);
                    collectList("0");
                }
            }
        });

        // Same handling for the collect box in the bottom sheet, so the two boxes stay in step.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCollectIvB.isChecked()) {//收藏
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(dataBeanList, prePosition);
                    collectList("1");
                } else {//取消收藏
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList, prePosition);
                    collectList("0");
                }
            }
        });


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.subject_Count_tv:
                // The counter text toggles the bottom sheet that holds the second set of controls.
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
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Id 25 is handled as the reply to a collect toggle: both boxes and the current bean take
        // the state held in isCollect, and the grid is redrawn.
        if (reqTag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                dataBeanList.get(prePosition).isCollect = 1;
                ToastUtil.showShort(this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                dataBeanList.get(prePosition).isCollect = 0;
                ToastUtil.showShort(this, "取消收藏成功");
            }
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
        // Id 21 carries the wrong-question list. Items are appended to dataBeanList, so the status
        // arrays below are sized from its total length.
        if (reqTag.getReqId() == 21) {
            shunXuBean = (ShunXuLianxiBean) baseBean;
            dataBeanList.addAll(shunXuBean.data);
            if (dataBeanList != null && dataBeanList.size() != 0) {
                counts = dataBeanList.size() + "";
                GlobalUtil.str = new String[Integer.parseInt(counts)];
                strCollect = new String[Integer.parseInt(counts)];
                // Clears the stored wrong list before it is rebuilt from this reply by the loop
                // below.
                if (wrongRightListBean.getWrongLists() != null && !wrongRightListBean.getWrongLists().equals("")) {
                    wrongRightListBean.getWrongLists().clear();
                }
                for (int q = 0; q < dataBeanList.size(); q++) {
                    dataBeanList.get(q).tiType = tiType;
                    dataBeanList.get(q).mSelectedQuestionId = "";
                    dataBeanList.get(q).mSelectedMaps = "";
                    // For type-3 questions the indexes of all correct options are joined with a
                    // trailing colon, e.g. options 0 and 2 correct give "0:2:".
                    if (dataBeanList.get(q).QuesType == 3) {
                        String ownerAnswerPositionValueMap = "";
                        for (int w = 0; w < dataBeanList.get(q).questionitems.size(); w++) {
                            if (dataBeanList.get(q).questionitems.get(w).IsCorrect == 1) {
                                ownerAnswerPositionValueMap += (w + ":");
                            }
                        }
                        dataBeanList.get(q).ownerAnswerPositionValueMap = ownerAnswerPositionValueMap;
                    }

                    ShunXuLianxiBean.DataBean dataBean = dataBeanList.get(q);
                    // Tags each bean so the fragment treats it as a wrong-question page; each
                    // fragment gets its index q, which must match its pager position.
                    dataBean.type = "error";
                    AnimalReadFragment instance = AnimalReadFragment.newInstance(dataBean, q, tiType);
                    mFragmentArrayList.add(instance);
                    setAddWrongData(dataBeanList, q);
                }
                // Stores the rebuilt wrong list under subject+city+car+tag+user, e.g.
                // "1100ASP_WRONG_RIGHT_7" for user 7.
                ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userInfo.getUserId(), wrongRightListBean);
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The pager is built only after every fragment is in mFragmentArrayList, because
                // getItem reads from that list.
                initReadViewPager();
                Bundle bundle = new Bundle();
                bundle.putString("toast", "viewpager");
                bundle.putInt("counts", Integer.parseInt(counts));
                // Sticky, so subscribers that register later still receive the question count.
                EventBus.getDefault().postSticky(bundle);

                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                // prePosition is 0 on first load, so the first question's collect state fills both
                // boxes and the counter reads e.g. "1/20".
                if (dataBeanList.get(prePosition).isCollect == 1) {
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
            }


        }
        if (reqTag.getReqId() == 32) {
            Log.e("---", "错题移除成功");
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // On failure the content stays if earlier data exists; otherwise the empty view is shown.
        if (dataBeanList != null && dataBeanList.size() != 0) {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }


    private void initList() {
        // Six columns: question index 13 appears in row 2, column 1 (counting from 0).
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this, dataBeanList);
        recyclerView.setLayoutManager(manager);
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
        // Tapping the faded area outside the panel closes the bottom sheet.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With the panel expanded or anchored, back hides the grid instead of leaving the screen.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One fragment per question, in question order; getItem, mode switching and media calls all
     * index into it.
     */
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();

    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // readFragment ends up as whichever fragment getItem created last, which is why
                // the code also sets tiType on the fragment at prePosition directly.
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                // Page count comes from the latest reply's data, which must match the number of
                // fragments built.
                return shunXuBean.data.size();
            }


        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Removes the media of the page being left (curPosition) before playing the new
                // page's media.
                removeVideoLayoutAnimal(mFragmentArrayList, curPosition, shunXuBean.data.get(curPosition).ImagePath, position);
                prePosition = position;
                videoPlayAnimal(mFragmentArrayList, prePosition, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                // getView() is non-null only after the fragment's view has been created, which the
                // pager does before selecting the page.
                LinearLayout layout = (LinearLayout) mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                if (tiType == 1) {
                    layout.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;
                } else {
                    layout.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;
                }
                mFragmentArrayList.get(prePosition).setAdapter();
                if (position == 0) {
                    ToastUtil.show(ErrorActivity.this, "已经是第一题", 1);
                }
                // counts is parsed on every selection, e.g. position 19 of "20" shows the
                // last-question toast and "20/20".
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(ErrorActivity.this, "已经是最后一题", 1);
                }
                mSubjectCountTv.setText((position + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((position + 1) + "/" + Integer.parseInt(counts));
                prePosition = position;
                // The server's collect flag is applied first; iscollect below then overrides it
                // with any toggle made during this session.
                if (dataBeanList.get(position).isCollect == 0) {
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
                curPosition = position;
                iscollect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Only after a stop does returning restart the current page's media, so the first start leaves
     * playback to the pager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isStop) {
            videoViewStartAnimal(mFragmentArrayList, dataBeanList, prePosition);
        }
    }

    private void collectList(String isCollect) {
        // Sends "1" to collect or "0" to remove, with the current page's question id.
        int questionId = shunXuBean.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("isCollect", isCollect);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        getPresenter().addQuestionCollect(map);
    }

    /**
     * Runs on the main thread because it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String msg) {
        // Selection messages have the form marker,position,value; index 1 is the page and index 2
        // the selection, stored on that page's bean.
        if (msg.contains(EvantAction.mSelectedPosition)) {
            String[] data = msg.split(",");
            String position = data[1];
            String mSelectedP = data[2];
            dataBeanList.get(Integer.valueOf(position)).mSelectedQuestionId = mSelectedP;
        }
        if (msg.contains(EvantAction.mSelectedMap)) {
            String[] data = msg.split(",");
            String position = data[1];
            String mSelectedMap = data[2];
            dataBeanList.get(Integer.valueOf(position)).mSelectedMaps = mSelectedMap;
        }
        // A right answer marks the page "0" in GlobalUtil.str, refreshes the grid, asks the server
        // to remove it from the wrong list and increases the right counter.
        if (msg.equals(EvantAction.rightnum)) {
            setAddRightData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            removeError();
            rightNum++;
            mRight.setText(rightNum + "");
            mRightB.setText(rightNum + "");
        }
        // A wrong answer marks the page "1" and increases the wrong counter; the question stays in
        // the wrong list.
        if (msg.equals(EvantAction.errornum)) {
            setAddErrorData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GlobalUtil.str is static, so it is cleared here so the array does not outlive this
        // screen.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }

    private void iscollect() {
        // TextUtils.isEmpty also covers null, so pages never toggled this session keep the state
        // set from the bean.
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

    private void removeError() {
        String userId = String.valueOf(userInfo.getUserId());
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // Removes the current page's question from the server-side wrong list; the reply comes
        // back as id 32.
        map.put("questionId", dataBeanList.get(prePosition).QuestionId);
        getPresenter().deleteWrongQuestions(map);

    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Saves answer progress and collections under keys built from subject, city, car type, tag
        // and user id.
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userInfo.getUserId(), wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userInfo.getUserId(), collectedListBean);
    }
}
