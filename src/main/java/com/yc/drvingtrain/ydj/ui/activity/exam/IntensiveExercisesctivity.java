/*
 * Runs a question-practice screen that shows one AnimalReadFragment per question in a
 * ReaderViewPager and tracks right, wrong and collected questions. initData builds a cache file
 * name from type, cityAreaCode and carType. getListData then either reads that cached JSON through
 * ReadCourseFileAsyTask, or reads the downloaded text file, keeps only questions with CurriculumId
 * 8 to 13 and writes them back to the cache. Both paths end in setData, which builds the
 * fragments, marks answered questions in the static GlobalUtil.str array and starts the pager.
 * Answer results arrive as EventBus string events in changeData; onStop and onDestroy write the
 * question set, lists and counts back to storage.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.AsyncTask;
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

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ShiTi666Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.player.LandLayoutVideo;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntensiveExercisesctivity extends BaseActivity<CallBack, ShiTi666Presenter> implements CallBack {
    @BindView(R.id.list)
    RecyclerView recyclerView;//底部题目列表
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;

    /**
     * Adapter for the bottom number grid; created in initList, and setData needs it to exist
     * because it calls setDataNum on it.
     */
    private TopicAdapter topicAdapter;
    /**
     * Question count kept as a string, e.g. "120" for 120 questions; it stays null until setData
     * finds a non-empty list, and onDestroy uses that null to skip saving counts.
     */
    private String counts;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPager_bt;
    /**
     * Index of the page now shown; onPageSelected sets it first, and the collect, answer-event and
     * mode-switch code all act on this index.
     */
    public int prePosition;
    /**
     * Index of the page shown before the latest selection; onPageSelected uses it to tear down the
     * old page's media and only updates it at the very end.
     */
    public int curPosition;

    /**
     * Whichever fragment the pager adapter's getItem handed out last, which can be a neighbour of
     * the visible page, so the code also updates mFragmentArrayList.get(prePosition) directly.
     */
    private AnimalReadFragment readFragment;
    private int count = 1;
    private int isLogin;
    /**
     * Collect state requested by the last tap; success reads it to decide which label and toast to
     * show once the request returns.
     */
    private boolean isCollect = false;
    /**
     * Working list behind both the pager and TopicAdapter; it holds the same item objects as
     * baan1.data because it is filled with addAll from it.
     */
    private List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();
    /**
     * Display mode: 1 hides each fragment's right_answer_layout and 2 shows it; new fragments and
     * list items copy this value in setData.
     */
    private int tiType = 1;

    private String type;
    private String cityAreaCode;
    private String carType = "";
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();
    /**
     * Name of the cached question file, "jt" + type + cityAreaCode + carType; for example type
     * "4", no cityAreaCode and carType "" give "jt4cityCode".
     */
    private String filePathName;
    /**
     * Question set that is serialized to the cache file and read by the pager's getCount and the
     * media calls; it must be non-null before the pager is created.
     */
    private ShunXuLianxiBean baan1;
    /**
     * Set on the first onStop so that onResume only restarts media after the screen has been in
     * the background.
     */
    private boolean isStop = false;
    private int PageNum = 1;
    private Gson gson = new Gson();
    /**
     * Stays "0" for guests, so cache paths and preference keys for guests all share the "0"
     * prefix.
     */
    private String userId = "0";
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Running counters shown in the four right/wrong TextViews; setData seeds them from the stored
     * lists and changeData moves them up and down.
     */
    private int mRightNum = 0;
    private int mErrorNum = 0;
    /**
     * Per-question collect overrides, "1" or "0", written by the collect taps; entries left null
     * mean iscollect leaves the check boxes as onPageSelected set them.
     */
    private String[] strCollect;

    private UserInfo userInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar, true);
        ButterKnife.bind(this);
        readerViewPager_bt.setVisibility(View.GONE);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        // isLogin defaults to 0; only the value 1 makes userInfo's id become userId, so any other
        // value keeps the guest id "0".
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
        }
        seCent_tv_visiblity(View.GONE);
        showWhiteBarStyleLayout(this);
        // Adds the mode switcher (two radio buttons) into the base layout's exam_layout container.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(layoutView);
        RadioGroup radioGroup = layoutView.findViewById(R.id.radio_group);
        RadioButton dati_tv = layoutView.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = layoutView.findViewById(R.id.beiti_tv);
        // Both branches set the mode and font sizes first, then return early when no questions are
        // loaded yet, because every later step indexes listBean, mFragmentArrayList and baan1.data
        // at prePosition.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    if (listBean == null || listBean != null && listBean.size() == 0) {
                        return;
                    }
                    // The answer layout is hidden on both readFragment and the fragment at
                    // prePosition, since readFragment may not be the visible page.
                    readFragment.right_answer_layout.setVisibility(View.GONE);
                    LinearLayout ll_right_answer = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    ll_right_answer.setVisibility(View.GONE);
                    mFragmentArrayList.get(prePosition).tiType = tiType;
                    // Re-binding the options with the new tiType redraws the current question in
                    // the chosen mode; setting the same page again keeps the pager on it.
                    mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = tiType;
                    videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);
                    // Mode 1 also pauses the current page's video if it has one; the player view
                    // is looked up on the fragment's view and skipped when it is missing.
                    if (!TextUtils.isEmpty(baan1.data.get(prePosition).VideoPath)) {
                        LandLayoutVideo detailPlayer = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.landLayoutVideo);
                        if (detailPlayer != null) {
                            AnimalReadFragment.videoPause(detailPlayer);
                        }
                    }
                }
                if (radioButton == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (listBean == null || listBean != null && listBean.size() == 0) {
                        return;
                    }
                    // Mode 2 shows the right answer on the current page; unlike mode 1 it leaves
                    // any playing video running.
                    readFragment.right_answer_layout.setVisibility(View.VISIBLE);
                    LinearLayout ll_right_answer = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    ll_right_answer.setVisibility(View.VISIBLE);
                    mFragmentArrayList.get(prePosition).tiType = tiType;
                    mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = tiType;
                    videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);
                }
            }
        });
        // Checking the button fires the listener above; if listBean is still empty at that point,
        // it only sets tiType and the text sizes and returns.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        initSlidingUoPanel();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        // isStop is false on the first resume, so media start here only after an onStop has
        // happened.
        if (isStop) {
            videoViewStartAnimal(mFragmentArrayList, listBean, prePosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        carType = UtilsTools.getCarType(this);
        // getExtras() returning null would throw here, so callers must pass a "type" extra; type
        // must also be numeric, because getListData parses it with Integer.valueOf.
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // An empty or missing cityAreaCode becomes the literal "cityCode", so file names and
        // preference keys stay stable for callers without a city.
        if (cityAreaCode == null || cityAreaCode.equals("")) {
            cityAreaCode = "cityCode";
        }
        //文件名
        filePathName = "jt" + type + cityAreaCode + carType;
        // Stored progress is keyed by the same type + cityAreaCode + carType triple as the cache
        // file, without the "jt" prefix.
        getReservoirData(type + cityAreaCode + carType);
        getListData();
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Source text file for the first load: its name comes from the numeric type and it sits
        // under the external cache's exercisesloader/Download folder.
        String textPathName = UtilsTools.getFileName(this, Integer.valueOf(type)) + ".txt";
        String textPath = getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/";
        // The per-user cached file wins when present; it already holds the filtered set, so the
        // asynchronous path does not filter or re-save it.
        boolean is_exit = UtilsTools.exercisesFileIsExists(filePathName, getCouseFilePath(userId));
        if (is_exit) {
            new ReadCourseFileAsyTask().execute();
        } else {
            baan1 = new ShunXuLianxiBean();
            // Gson returns null for empty or missing text, which leads to the empty view instead
            // of setData.
            String data11 = UtilsTools.readTextFile(textPathName, new File(textPath));
            ShunXuLianxiBean bean1 = gson.fromJson(data11, ShunXuLianxiBean.class);
            if (bean1 == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                ShunXuLianxiBean.DataBean dataBean = new ShunXuLianxiBean.DataBean();
                List<ShunXuLianxiBean.DataBean> data11s = new ArrayList<>();
                for (int i = 0; i < bean1.data.size(); i++) {
                    ShunXuLianxiBean.DataBean dataBean1 = bean1.data.get(i);
                    // Only questions whose CurriculumId is 8, 9, 10, 11, 12 or 13 are kept;
                    // everything else in the file is dropped.
                    if (dataBean1.CurriculumId == 8 || dataBean1.CurriculumId == 9 || dataBean1.CurriculumId == 10 || dataBean1.CurriculumId == 11|| dataBean1.CurriculumId == 12|| dataBean1.CurriculumId == 13) {
                        data11s.add(bean1.data.get(i));
                        // The same list object is assigned on every match, so baan1.data ends up
                        // holding all matches; if nothing matches, setData is never called here
                        // and baan1.data keeps whatever the new bean started with.
                        baan1.setData(data11s);
                    }
                }

                // The null check keeps addAll from throwing when no question matched, and setData
                // then shows the empty view.
                if(baan1.data!=null) {
                    listBean.addAll(baan1.data);
                }
                // setData runs before the save, so the screen fills without waiting on disk
                // writes.
                setData();
                AsyncTaskOperation();
            }
        }
    }

    //AsyncTask异步操作
    private void AsyncTaskOperation() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //将Bean装换为字符串
                String json = gson.toJson(baan1);
                //---------这里是保存字符串操作----------
                String courseFileName = filePathName;
                // The filtered set is written under filePathName in the user's course folder,
                // which is where getListData looks on the next visit.
                UtilsTools.saveToSDCard(courseFileName, json, getCouseFilePath(userId));
            }
        };
        // AsyncTask.execute(Runnable) runs on AsyncTask's serial executor, so saves queued here
        // and from onStop run one after another off the main thread.
        AsyncTask.execute(runnable);
    }

    private void setData() {
        // Lists that are null or empty show the empty view and leave counts null, which later
        // makes onDestroy skip saving counts.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            counts = listBean.size() + "";
            // Both arrays are sized to the question count; GlobalUtil.str is static, so it is
            // shared with other code until onDestroy clears it.
            GlobalUtil.str = new String[Integer.parseInt(counts)];
            strCollect = new String[Integer.parseInt(counts)];
            for (int i = 0; i < listBean.size(); i++) {
                listBean.get(i).tiType = tiType;
                listBean.get(i).mSelectedQuestionId = "";
                listBean.get(i).mSelectedMaps = "";
                // For questions with QuesType 3 the indexes of the correct options are joined with
                // colons; options at indexes 0 and 2 marked IsCorrect give "0:2:".
                if(listBean.get(i).QuesType==3){
                    String map="";
                    for (int k=0;k<listBean.get(i).questionitems.size();k++){
                        if(listBean.get(i).questionitems.get(k).IsCorrect==1){
                            map+=k+":";
                        }
                    }
                    listBean.get(i).ownerAnswerPositionValueMap=map;
                }
                // Fragments are created in list order, so fragment index i always matches listBean
                // index i and page i.
                AnimalReadFragment animalDetailFragmentBrand = AnimalReadFragment.newInstance(listBean.get(i), i, tiType);
                mFragmentArrayList.add(animalDetailFragmentBrand);
                // A question found in rightLists is marked "0" and counted as right; if it is also
                // in wrongLists, the wrong pass runs later and overwrites the mark with "1", while
                // both counters still go up.
                for (WrongRightListBean.RightListsBean rightListsBean : rightLists) {
                    if (listBean.get(i).QuestionId == rightListsBean.getQuestionId()) {
                        GlobalUtil.str[i] = 0 + "";
                        mRightNum++;
                    }
                }
                for (WrongRightListBean.WrongListsBean wrongListsBean : wrongLists) {
                    if (listBean.get(i).QuestionId == wrongListsBean.getQuestionId()) {
                        GlobalUtil.str[i] = 1 + "";
                        mErrorNum++;
                    }
                }
                // Collect flags are reset and rebuilt from the base class's collectedLists on
                // every setData, so stale flags from the parsed JSON are ignored.
                listBean.get(i).isCollect = 0;
                for (Integer QuestionId : collectedLists) {
                    if (listBean.get(i).QuestionId == QuestionId) {
                        listBean.get(i).isCollect = 1;
                    }
                }
            }
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            initReadViewPager();
            Bundle bundle1 = new Bundle();
            bundle1.putString("toast", "viewpager");
            bundle1.putInt("counts", Integer.parseInt(counts));
            // Posted sticky so that a subscriber registering after this moment still receives the
            // question count.
            EventBus.getDefault().postSticky(bundle1);
            if (counts != null) {
                topicAdapter.setDataNum(Integer.parseInt(counts));
            }
            // prePosition is 0 on a first load, so the initial collect state, header "1/120" for
            // 120 questions and counters describe the first question.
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
            mRight.setText("" + mRightNum);
            mRightB.setText("" + mRightNum);
            mWrong.setText("" + mErrorNum);
            mWrongB.setText("" + mErrorNum);
        }
    }


    @Override
    public ShiTi666Presenter creatPresenter() {
        return new ShiTi666Presenter(this);
    }


    @Override
    protected void setListener() {
        mSubjectCountTv.setOnClickListener(this);
        bottom_layout_b.setOnClickListener(this);
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its state before onClick runs, so a guest's tap is undone here
                // after the login prompt is shown.
                if (isLogin == 0) {
                    ToastDialog.loginDialog(IntensiveExercisesctivity.this, "您还没有登录，请登录");
                    mCollectIv.setChecked(!mCollectIv.isChecked());
                    return;
                }
                if (mCollectIv.isChecked()) {
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    // The override in strCollect is written right away, and the labels are
                    // confirmed later in success after the server replies.
                    strCollect[prePosition] = "1";
                    setAddCollectedData(listBean, prePosition);
                    collectList("1");
                } else {
                    mCollectIv.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    listBean.get(prePosition).isCollect = 0;
                    setDelCollectedData(listBean, prePosition);
                    collectList("0");
                }
            }
        });
        // Mirror of the handler above for the duplicate check box in the expanded bottom layout.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(IntensiveExercisesctivity.this, "您还没有登录，请登录");
                    mCollectIvB.setChecked(!mCollectIvB.isChecked());
                    return;
                }
                if (mCollectIvB.isChecked()) {
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(listBean, prePosition);
                    collectList("1");
                } else {
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    listBean.get(prePosition).isCollect = 0;
                    collectList("0");
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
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
            default:
                break;
        }
    }

    private void collectList(String stat) {
        // The question id comes from baan1.data at prePosition, the same item that listBean holds
        // at that index.
        int questionId = baan1.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("isCollect", stat);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        ((ShiTi666Presenter) getPresenter()).addQuestionCollect(map);
    }

    @Override
    public void success(ReqTag tag, BaseBean baseBean) {
        // Only request id 25 is handled; the UI follows isCollect, the value of the last tap, not
        // anything read from baseBean.
        if (tag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                listBean.get(prePosition).isCollect = 1;

                ToastUtil.showShort(IntensiveExercisesctivity.this, "收藏成功");

            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect = 0;
                ToastUtil.showShort(IntensiveExercisesctivity.this, "取消收藏成功");
            }
            // Both check boxes are set to the same state so the top and expanded bars never
            // disagree after a reply.
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(ReqTag tag, String error) {
        // On any failed request only the content and empty views are switched, based on whether
        // questions are loaded.
        if (listBean == null || listBean != null && listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    private void initList() {
        //底部列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        // Six-column grid of question numbers; the adapter shares listBean, so changes to its
        // items show after notifyDataSetChanged.
        topicAdapter = new TopicAdapter(IntensiveExercisesctivity.this, listBean);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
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
        // Tapping the faded area hides the expanded bar and collapses the panel.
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
        // screen close.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the tag format FragmentPagerAdapter gives its fragments, from the pager id and page
     * index.
     */
    private String makeFragmentName(int viewPagerId, long index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    private void initReadViewPager() {
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragments come from the prebuilt list, not new instances, so getItem and
                // mFragmentArrayList always agree.
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                // Page count follows baan1.data, which holds the same items as listBean after
                // setData.
                return baan1.data.size();
            }
        };
        readerViewPager.setAdapter(mAdapter);
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old page (curPosition) gets its image or video torn down before prePosition
                // moves to the new page.
                removeVideoLayoutAnimal(mFragmentArrayList, curPosition, baan1.data.get(curPosition).ImagePath, position);
                removeVideoFxLayout(mFragmentArrayList, curPosition, baan1.data.get(curPosition).VideoPath, position);
                prePosition = position;
                videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);
                // Pages with a VideoPath get their player shown and set up; a shared
                // OrientationUtils from AnimalReadFragment is reused when present, otherwise a new
                // one is made for this player.
                if (!TextUtils.isEmpty(baan1.data.get(prePosition).VideoPath)) {
                    LandLayoutVideo detailPlayer = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.landLayoutVideo);
                    OrientationUtils orientationUtils = AnimalReadFragment.orientationUtils;
                    if (orientationUtils == null) {
                        orientationUtils = new OrientationUtils(IntensiveExercisesctivity.this, detailPlayer);
                    }
                    if (detailPlayer != null) {
                        detailPlayer.setVisibility(View.VISIBLE);
                        AnimalReadFragment.initPlayer(IntensiveExercisesctivity.this, true, baan1.data.get(prePosition).VideoPath, detailPlayer, orientationUtils);
                    }
                }
                // The current fragment gets the active mode again because fragments made before a
                // mode switch still hold the old tiType.
                LinearLayout ll_right_answer = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                if (tiType == 1) {
                    ll_right_answer.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;
                } else {
                    ll_right_answer.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;
                }
                mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);
                // With one question both toasts appear, since page 0 is also the last page.
                if (position == 0) {
                    ToastUtil.show(IntensiveExercisesctivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if ((position + 1) == Integer.parseInt(counts)) {
                    ToastUtil.show(IntensiveExercisesctivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText((position + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((position + 1) + "/" + Integer.parseInt(counts));
                // Check boxes first follow the item's isCollect flag; iscollect then lets a tap
                // made on this screen override it.
                if (listBean.get(position).isCollect == 0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                iscollect();//判断对应的题目是否收藏
                // Updated last so that the next selection still knows which page to tear down.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String dataSynEvent) {
        if (dataSynEvent.contains(EvantAction.mSelectedPosition)) {
            String[] strings = dataSynEvent.split(",");
            String pos = strings[1];
            String content = strings[2];
            // The chosen option is stored on the list item so it survives the fragment being
            // destroyed and recreated by the pager.
            listBean.get(Integer.valueOf(pos)).mSelectedQuestionId = content;
        }
        if (dataSynEvent.contains(EvantAction.mSelectedMap)) {
            String[] strings = dataSynEvent.split(",");
            String pos = strings[1];
            String content = strings[2];
            listBean.get(Integer.valueOf(pos)).mSelectedMaps = content;
        }
        // A right answer removes the question from the wrong list (one decrement per removed
        // entry) and adds it to the right list only if it is not already there.
        if (dataSynEvent.equals(EvantAction.rightnum)) {
            boolean isHave = false;
            //判断是否存在于错题集 存在就删除
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    Iterator<WrongRightListBean.WrongListsBean> it = wrongRightListBean.getWrongLists().iterator();
                    while (it.hasNext()) {
                        WrongRightListBean.WrongListsBean wrongListsBean = it.next();
                        if (wrongListsBean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            it.remove();
                            mErrorNum--;
                        }
                    }
                }
            }
            //判断是否存于正确的集合
            isHave = false;
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    WrongRightListBean.RightListsBean rightListsBean = wrongRightListBean.getRightLists().get(i);
                    if (rightListsBean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isHave = true;
                        break;
                    }
                }
            }
            // Adding only when absent keeps a question from being counted right twice when it is
            // answered again.
            if (!isHave) {
                mRightNum++;
                WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
                rightListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                rightLists.add(rightListsBean);
                wrongRightListBean.setRightLists(rightLists);
            }
            // Marking "0" makes the grid show this number as right once it refreshes.
            GlobalUtil.str[prePosition] = 0 + "";
            topicAdapter.notifyDataSetChanged();
            // Right counts are stored only for type "1" and "4", under user + type + city + car
            // keys, e.g. "0rightNumKe1cityCode" for a guest with carType "".
            if (type.equals("1")) {
                SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            mRight.setText("" + mRightNum);
            mRightB.setText("" + mRightNum);
            mWrong.setText("" + mErrorNum);
            mWrongB.setText("" + mErrorNum);
            // A right answer advances to the next question.
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        // A wrong answer mirrors the right case: it is removed from the right list and added once
        // to the wrong list, but the pager stays on the question.
        if (dataSynEvent.equals(EvantAction.errornum)) {
            boolean isHave = false;
            //判断是否存在于正确集合中 存在就删除
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                // Every matching right entry is removed, each one lowering mRightNum by one.
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    Iterator<WrongRightListBean.RightListsBean> it = wrongRightListBean.getRightLists().iterator();
                    while (it.hasNext()) {
                        WrongRightListBean.RightListsBean rightListsBean = it.next();
                        if (rightListsBean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            it.remove();
                            mRightNum--;
                        }
                    }
                }
            }
            //判断是否存在于错误集合
            isHave = false;
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    WrongRightListBean.WrongListsBean wrongListsBean = wrongRightListBean.getWrongLists().get(i);
                    if (wrongListsBean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isHave = true;
                        break;
                    }
                }
            }
            if (!isHave) {
                mErrorNum++;
                WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
                wrongListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                wrongLists.add(wrongListsBean);
                wrongRightListBean.setWrongLists(wrongLists);
            }
            // Marking "1" makes the grid show this number as wrong.
            GlobalUtil.str[prePosition] = 1 + "";
            topicAdapter.notifyDataSetChanged();
            if (type.equals("1")) {
                SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            mRight.setText("" + mRightNum);
            mRightB.setText("" + mRightNum);
            mWrong.setText("" + mErrorNum);
            mWrongB.setText("" + mErrorNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (type.equals("1")) {
            // When no questions were loaded counts is still null and the method returns here,
            // before the EventBus post, the reset of GlobalUtil.str and the unregister below.
            if (counts == null) {
                return;
            }
            // Missing lists are saved as a count of 0.
            SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        if (type.equals("4")) {
            if (counts == null) {
                return;
            }
            SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        // Sends a "<home key>,<type>" string so subscribers know which type was practised.
        EventBus.getDefault().post(EvantAction.home + "," + type);
        // Clearing the static array keeps this screen's marks from outliving it.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);//移除注销
    }

    //判断对应的题目是否收藏
    private void iscollect() {
        // A null or empty entry means the question was not tapped here, so the flag-based state
        // set in onPageSelected stands.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen went to the background, which lets onResume restart media.
        isStop = true;
        //界面退出时保存做过的题
        AsyncTaskOperation();
        // Progress and collections are saved under keys that combine type, city, car type and user
        // id, e.g. "4cityCodeSP_WRONG_RIGHT_0" for a guest with carType "".
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userId, wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);
    }


    /**
     * Loads the cached question set off the main thread and then fills the screen through setData
     * on the main thread.
     */
    class ReadCourseFileAsyTask extends AsyncTask<String, Void, ShunXuLianxiBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog stays up until onPostExecute dismisses it, whatever the result.
            HttpUiTips.showDialog(mContext, mContext.getResources().getString(R.string.loading));
        }

        @Override
        protected ShunXuLianxiBean doInBackground(String... strings) {
            Gson gson = new Gson();
            String data = UtilsTools.readTextFile(filePathName, getCouseFilePath(userId));
            // baan1 is assigned on the background thread; the pager created later in setData reads
            // it through getCount.
            baan1 = gson.fromJson(data, ShunXuLianxiBean.class);
            return baan1;
        }

        @Override
        protected void onPostExecute(ShunXuLianxiBean s) {
            super.onPostExecute(s);
            HttpUiTips.dismissDialog(mContext);
            // Unreadable or empty cache content shows the empty view instead of the pager.
            if (s == null || s.data == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                // listBean is filled before setData because setData builds everything from
                // listBean.
                listBean.addAll(s.data);
                setData();
            }
        }
    }
}
