/*
 * Runs a special-topic practice session. It picks the questions of one topic (by question type,
 * file type or knowledge point) from a downloaded question bank, or reloads the set it filtered
 * earlier from a per-user cache file, and shows them one per page. initData builds the cache name
 * and starts loading, and both loading paths end in setData. setData builds one AnimalReadFragment
 * per question, restores right, wrong and collected marks, and sets up the pager. The grid
 * adapter, the page fragments, listBean and the static GlobalUtil.str array all use the same
 * question order, so an index means the same question everywhere. Answer results arrive as
 * EventBus strings in changeData, collect toggles go to the presenter and come back in success,
 * and onStop and onDestroy save the cache, the right/wrong lists, the collected list and the
 * counts.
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
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ThematicDetailPresenter;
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

/**
 * 专项练习
 */
public class ThematicDetailAnimalActivity extends BaseActivity<CallBack, ThematicDetailPresenter> implements CallBack {

    /**
     * Grid of question numbers shown inside the sliding panel, six per row, driven by topicAdapter
     * from initList.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Sliding panel that holds the question grid; the back key and a tap on its faded area
     * collapse it before anything else happens.
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    /**
     * Counter in the form current/total, e.g. "3/10"; tapping it toggles bottom_layout_b. Each
     * field ending in _b is a second copy of a control inside bottom_layout_b, and every update
     * writes both copies.
     */
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    /**
     * Collect toggles; both boxes are kept in the same checked state and label, and their click
     * handlers are set in setListener.
     */
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    /**
     * Its user id is read only when isLogin is 1 or when a collect request is sent, and collect
     * requests are sent only when isLogin is not 0.
     */
    private UserInfo userInfo;
    private int isLogin;
    /**
     * Running right and wrong totals for this topic. setData first counts them from the stored
     * lists, changeData then adjusts them, and they feed the four count labels.
     */
    private int mRightNum = 0, mErrorNum = 0;
    private int count = 1;
    /**
     * Direction of the last collect click; success reads it to pick the label and toast, because
     * the response body is not inspected.
     */
    private boolean isCollect = false;
    /**
     * Collect choices made in this session, "1" or "0", indexed like listBean. An entry stays null
     * until that question's box is clicked, and iscollect then leaves the state taken from
     * listBean in place.
     */
    private String[] strCollect;
    /**
     * The filtered question set. It is what gets written to the cache file, and collectList and
     * the pager read questions from its data in the same order as listBean.
     */
    private ShunXuLianxiBean baan1;
    /**
     * Questions on screen; the same list instance is handed to TopicAdapter, so it is filled with
     * addAll rather than replaced.
     */
    private List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Question count as text, set only by setData; it stays null when nothing was loaded, and
     * onDestroy checks for that.
     */
    private String counts;
    /**
     * 1 is answer mode with the right answer hidden, 2 is recite mode with it shown; set by the
     * radio group and applied to each page as it is selected.
     */
    private int tiType = 1;
    private String carType = "";
    private boolean first = true;

    /**
     * One fragment per question, all built up front in setData and returned by the pager adapter
     * by index.
     */
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();

    private int mPosition;

    private String cityAreaCode;//城市编码

    /**
     * Stays "0" unless isLogin is 1; it goes into the cache path, the preference keys and the
     * storage keys written in onStop.
     */
    private String userId = "0";//用户ID
    /**
     * Set in onStop so that onResume replays the current page's media only when coming back to the
     * screen, not on first start.
     */
    private boolean isStop = false;
    /**
     * Cache file name, "zx" + type + specialType + questionType + cityAreaCode + carType; e.g.
     * type "1", specialType "2", questionType "5", no city code and carType "X" give
     * "zx125cityCodeX".
     */
    private String filePathName;
    private String type;//类型
    private String specialType;//专项类型 1题型 2 FileType 3 知识点
    private String questionType;//专项练习Id
    private QuestionsIsChangeBean changeBean;
    /**
     * The fragment getItem handed out last. The pager also builds pages next to the visible one,
     * so this need not be the page on screen, which is why the code also updates
     * mFragmentArrayList.get(prePosition) directly.
     */
    private AnimalReadFragment readFragment;
    /**
     * Index of the page currently selected; it starts at 0, so setData's first counter and collect
     * state describe the first question.
     */
    public int prePosition;
    /**
     * Index of the page selected before the latest change; onPageSelected stops media on it before
     * moving on.
     */
    public int curPosition;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPager_bt;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Content container and empty placeholder; exactly one is visible, chosen by whether any
     * question was loaded.
     */
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    private int rightNum;
    private int errorNum;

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
        StatusBarUtil.setStatusBar(this, viewbar, true);
        // Binding has to happen before any bound view is touched below.
        ButterKnife.bind(this);
        // Only the first pager is used on this screen; the second stays hidden.
        readerViewPager_bt.setVisibility(View.GONE);
        carType = UtilsTools.getCarType(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        //是否登录
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
        // userInfo is read only once login is confirmed; otherwise userId keeps its "0" default.
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
        }
        setWhiteBarVisible();
        // Adds the answer/recite mode switch to the title area.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(view);
        RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        /**
         * 答题 背题 状态
         */
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        // Switching mode updates the page at prePosition in place. Its answer block is hidden or
        // shown, its tiType is set, its options are reloaded so they render for the new mode, and
        // its media is restarted. Both branches return right after the text size change when no
        // questions are loaded, because the page fragments do not exist yet.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton mRb = radioGroup.findViewById(i);
                if (mRb == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    if (listBean == null) {
                        return;
                    }
                    if (listBean != null && listBean.size() == 0) {
                        return;
                    }
                    readFragment.right_answer_layout.setVisibility(View.GONE);
                    // Reads the answer block from the fragment's view, so the fragment at
                    // prePosition must already have created its view.
                    LinearLayout right_answer_layout = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    right_answer_layout.setVisibility(View.GONE);
                    mFragmentArrayList.get(prePosition).tiType = 1;
                    mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);

                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = 1;
                    videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);
                }
                if (mRb == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (listBean != null) {
                        if (listBean != null && listBean.size() == 0) {
                            return;
                        }
                        readFragment.right_answer_layout.setVisibility(View.VISIBLE);
                        LinearLayout right_answer_layout = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                        right_answer_layout.setVisibility(View.VISIBLE);
                        mFragmentArrayList.get(prePosition).tiType = 2;
                        mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);

                        readerViewPager.setCurrentItem(prePosition);
                        readerViewPager.setVisibility(View.VISIBLE);
                        readFragment.tiType = 2;
                        videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);
                    }
                }
            }
        });
        // Checking the button fires the listener above through the RadioGroup; if no questions are
        // loaded yet, it only adjusts text sizes and returns.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        // initList has to run before setData, which calls topicAdapter.setDataNum.
        initSlidingUoPanel();
        initList();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; changeData receives events from here on.
        EventBus.getDefault().register(this);//注册订阅者到事件总线
    }

    @Override
    protected void initData() {
        // The intent must carry extras. A missing or empty city code falls back to the literal
        // "cityCode", so cache names and keys always contain a code.
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        if (cityAreaCode == null || cityAreaCode.equals("")) {
            cityAreaCode = "cityCode";
        }
        type = getIntent().getExtras().getString("type");
        specialType = getIntent().getExtras().getString("specialType");
        questionType = getIntent().getExtras().getString("questionType");
        changeBean = (QuestionsIsChangeBean) getIntent().getSerializableExtra("changeBean");
        filePathName = "zx" + type + specialType + questionType + cityAreaCode + carType;
        getReservoirData(type + cityAreaCode + carType);
        getListData();
    }

    /**
     * 有本地缓存：读取缓存文件；
     * 无本地缓存：从本地题库文本中筛选出专项题目，并写入缓存。
     */
    private void getListData() {

        // type must be a numeric string; it selects the raw question bank file that is filtered
        // when no cache exists.
        String fileLintName = UtilsTools.getFileName(this, Integer.valueOf(type)) + ".txt";
        String filePath = getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/";

        // A cached, already filtered set for this user and topic is read off the main thread;
        // otherwise the raw bank is filtered synchronously below and the result cached.
        if (UtilsTools.exercisesFileIsExists(filePathName, getCouseFilePath(userId))) {
            new ReadCourseFileAsyTask().execute();
        } else {
            baan1 = new ShunXuLianxiBean();
            String goodsList = UtilsTools.readTextFile(fileLintName, new File(filePath));

            // A bank file that parses to null shows the empty placeholder and stops here.
            ShunXuLianxiBean bean = gson.fromJson(goodsList, ShunXuLianxiBean.class);
            if (bean == null) {

                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            }
            ShunXuLianxiBean.DataBean tj = new ShunXuLianxiBean.DataBean();
            List<ShunXuLianxiBean.DataBean> list = new ArrayList<>();
            if (bean != null) {
                for (int i = 0; i < bean.data.size(); i++) {
                    ShunXuLianxiBean.DataBean dataBean = bean.data.get(i);
                    // specialType decides the filter: 1 compares questionType with QuesType, 2
                    // with FileType, 3 with the comma-separated KnowledgeType ids. For 1 and 2
                    // both strings are parsed as integers. A non-numeric specialType throws
                    // NumberFormatException, while for 3 questionType is compared as text.
                    if (Integer.valueOf(specialType) == 1 && Integer.valueOf(questionType) == dataBean.QuesType) {
                        list.add(bean.data.get(i));
                        // The same list is passed each time, so baan1 ends up holding every match;
                        // if nothing matches, setData is never called and baan1.data keeps its
                        // initial value.
                        baan1.setData(list);
                    }
                    if (Integer.valueOf(specialType) == 2 && Integer.valueOf(questionType) == dataBean.FileType) {
                        list.add(bean.data.get(i));
                        baan1.setData(list);
                    }
                    if (Integer.valueOf(specialType) == 3 && dataBean.KnowledgeType != null && !dataBean.KnowledgeType.equals("")) {
                        // Full-width commas become ASCII ones before splitting; e.g. KnowledgeType
                        // "12，15" with questionType "15" becomes "12,15", splits into "12" and
                        // "15", and the second token matches. The rewrite is made on the bean
                        // itself, so the cached copy keeps the ASCII commas.
                        dataBean.KnowledgeType = dataBean.KnowledgeType.replace("，", ",");
                        String[] split = dataBean.KnowledgeType.split(",");

                        for (String s : split) {
                            if (s.equals(questionType)) {
                                list.add(bean.data.get(i));
                                baan1.setData(list);
                            }
                        }
                    }
                }

            }

            // listBean receives the matches only when there were any; setData then shows either
            // the pages or the empty placeholder.
            if (baan1.data != null) {
                listBean.addAll(baan1.data);
            }
            setData();
            // Writes the freshly filtered set to the cache so the next visit takes the cached
            // path.
            AsyncTaskOperation();
        }
    }

    private void AsyncTaskOperation() {
        // Serialization and the file write run on a background thread, which reads baan1 as it
        // stands at that moment.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String jsonData = gson.toJson(baan1);
                UtilsTools.saveToSDCard(filePathName, jsonData, getCouseFilePath(userId));
            }
        });

    }

    private void setData() {

        // Nothing to show: the pager, the counters and the posted count are all skipped, and
        // counts stays null.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        }

        counts = listBean.size() + "";
        // GlobalUtil.str is a static array indexed like listBean. Each slot holds "0" for right,
        // "1" for wrong or null for unanswered, and onDestroy clears it.
        GlobalUtil.str = new String[Integer.parseInt(counts)];
        strCollect = new String[Integer.parseInt(counts)];
        for (int i = 0; i < listBean.size(); i++) {

            // Every question restarts in the current mode with no recorded selection.
            listBean.get(i).tiType = tiType;
            listBean.get(i).mSelectedQuestionId = "";
            listBean.get(i).mSelectedMaps = "";
            // For QuesType 3 the indexes of correct options are joined, each followed by a colon;
            // e.g. options 0 and 2 correct give "0:2:".
            if (listBean.get(i).QuesType == 3) {
                String ownerAnswerPositionValueMap = "";
                for (int j = 0; j < listBean.get(i).questionitems.size(); j++) {
                    if (listBean.get(i).questionitems.get(j).IsCorrect == 1) {
                        ownerAnswerPositionValueMap += j + ":";
                    }
                }
                listBean.get(i).ownerAnswerPositionValueMap = ownerAnswerPositionValueMap;
            }

            AnimalReadFragment fragment = AnimalReadFragment.newInstance(listBean.get(i), i, tiType);
            mFragmentArrayList.add(fragment);

            /**
             * 错对题
             */
            for (WrongRightListBean.RightListsBean rightListsBean : rightLists) {
                // A question found in the right list is marked "0" and counted. The wrong list is
                // checked after that, so a question in both lists ends as "1" but adds to both
                // totals.
                if (listBean.get(i).QuestionId == rightListsBean.getQuestionId()) {
                    GlobalUtil.str[i] = "0";
                    mRightNum++;
                }
            }
            for (WrongRightListBean.WrongListsBean wrongListsBean : wrongLists) {
                if (listBean.get(i).QuestionId == wrongListsBean.getQuestionId()) {
                    GlobalUtil.str[i] = "1";
                    mErrorNum++;
                }
            }

            // Collect state is rebuilt from collectedLists on every load, not taken from the
            // stored question.
            listBean.get(i).isCollect = 0;
            for (int collectedList : collectedLists) {
                if (listBean.get(i).QuestionId == collectedList) {
                    listBean.get(i).isCollect = 1;
                }
            }
        }
        ll_have.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // The pager adapter is set only now, after every fragment exists.
        initReadViewPager();
        /**
         * 发送题目数量
         */
        Bundle bundle = new Bundle();
        // Posted sticky so a subscriber that registers later still receives the question count.
        bundle.putString("toast", "viewpager");
        bundle.putInt("counts", Integer.parseInt(counts));
        EventBus.getDefault().postSticky(bundle);

        if (counts != null) {
            topicAdapter.setDataNum(Integer.parseInt(counts));
        }
        // prePosition is 0 on first load, so the collect boxes and the "1/N" counter describe the
        // first question.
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
        mRight.setText(mRightNum + "");
        mRightB.setText(mRightNum + "");
        mWrong.setText(mErrorNum + "");
        mWrongB.setText(mErrorNum + "");
    }

    @Override
    public ThematicDetailPresenter creatPresenter() {
        return new ThematicDetailPresenter(this);
    }

    @Override
    protected void setListener() {
        // Both views route their clicks to widgetClick.
        mSubjectCountTv.setOnClickListener(this);
        bottom_layout_b.setOnClickListener(this);
        /**
         * 收藏
         */
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already flipped the box, so for a guest it is flipped back after
                // the login prompt.
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ThematicDetailAnimalActivity.this, "您还没有登录，请登录");
                    mCollectIv.setChecked(!mCollectIv.isChecked());
                } else {
                    // Checking records "1" and updates the local collected data at once, but
                    // listBean's flag is set only when success handles the reply. Unchecking
                    // clears the flag right away. In both cases collectList then sends the
                    // request.
                    if (mCollectIv.isChecked()) {
                        mCollectIv.setText("已收藏");
                        isCollect = true;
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
            }
        });
        // Same handling for the copy in the bottom panel; both paths end in success, which brings
        // the two boxes back in step.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ThematicDetailAnimalActivity.this, "您还没有登录，请登录");
                    mCollectIvB.setChecked(!mCollectIvB.isChecked());
                } else {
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
                        setDelCollectedData(listBean, prePosition);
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
                // The counter toggles the bottom panel, and tapping the panel itself hides it.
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

    /**
     * Sends a collect ("1") or uncollect ("0") request for the question at prePosition. userInfo
     * must be non-null here, and both callers check isLogin first.
     */
    private void collectList(String isCollect) {
        /**
         * 收藏
         */
        int questionId = baan1.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("isCollect", isCollect);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        getPresenter().addQuestionCollect(map);
    }

    private void getQuestionsIsChange() {
        HashMap<String, Object> params = new HashMap<>();
        getPresenter().getQuestionsIsChange(params);
    }


    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Request id 25 is the collect request; other ids are ignored. The reply body is not read,
        // and the outcome shown follows isCollect from the last click.
        if (reqTag.getReqId() == 25) {//收藏题目

            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                listBean.get(prePosition).isCollect = 1;
                ToastUtil.showShort(this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect = 0;
                ToastUtil.showShort(this, "取消收藏成功");
            }
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            // Redraws the grid after the collect flag changes.
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(ReqTag reqTag, String error) {
        // Any failure only decides again between the content and the empty placeholder.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }


    private void initList() {
        //初始化布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        // Created before any questions are loaded; setData later passes it the count through
        // setDataNum.
        topicAdapter = new TopicAdapter(this, listBean);

        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置adapter
        recyclerView.setAdapter(topicAdapter);

        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
                bottom_layout_b.setVisibility(View.GONE);
                // Moving the pager triggers onPageSelected, which updates media, counter and
                // collect state.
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
        // Tapping outside the panel hides the bottom panel and collapses the sliding one.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_layout_b.setVisibility(View.GONE);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored panel is collapsed first; only otherwise does back leave the
        // screen.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    //FragmentPagerAdapter
    private String makeFragmentName(int viewId, long id) {
        // Builds a tag in the form FragmentPagerAdapter uses for its fragments; e.g. viewId 7 and
        // id 2 give "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    //初始化滚动问题viewpager
    private void initReadViewPager() {
        // Pages come from mFragmentArrayList instead of being created here, so getCount has to
        // match its size; both come from the same question set.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                return baan1.data.size();
            }
        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops media on the page being left (curPosition) and then starts it on the new
                // one. prePosition must be updated between the two calls so the second call uses
                // the new page.
                removeVideoLayoutAnimal(mFragmentArrayList, curPosition, baan1.data.get(curPosition).ImagePath, position);
                prePosition = position;
                videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl,baan1.data.get(prePosition).ImagePath);
                //根据答题/背题模式显示或隐藏答案
                LinearLayout right_answer_layout = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                if (tiType == 1) {
                    right_answer_layout.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;

                } else {
                    right_answer_layout.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;

                }
                // Reloads the options so they render for the mode just set.
                mFragmentArrayList.get(prePosition).setAdapter(listBean.get(prePosition).questionitems);
                // The counter is 1-based; e.g. with 10 questions, index 9 gives "10/10" and the
                // last-question toast, while index 0 gives the first-question toast.
                int nextPosition = prePosition + 1;
                if (position == 0) {
                    ToastUtil.show(ThematicDetailAnimalActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if (nextPosition == Integer.parseInt(counts)) {
                    ToastUtil.show(ThematicDetailAnimalActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }

                mSubjectCountTv.setText(nextPosition + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(nextPosition + "/" + Integer.parseInt(counts));

                // The collect boxes first follow the stored flag, then iscollect overrides them
                // with any choice made in this session.
                if (listBean.get(position).isCollect == 0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                iscollect();

                // Recorded last so the next selection knows which page to stop.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 返回页面时重新播放
         */
        if (isStop) {
            // isStop is false until the first onStop, so the first onResume does not restart
            // media.
            videoViewStartAnimal(mFragmentArrayList, listBean, prePosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//接收订阅方法
    public void changeData(String tag) {
        String[] split = null;
        // Selection events carry a comma-separated payload whose second field is the question
        // index and third the selected value; e.g. fields "3" and "42" set listBean[3]'s selection
        // to "42". The index must be numeric and within listBean.
        if (tag.contains(EvantAction.mSelectedPosition)) {
            split = tag.split(",");
            String mPosition = split[1];
            String mSelectedQuestionId = split[2];
            listBean.get(Integer.valueOf(mPosition)).mSelectedQuestionId = mSelectedQuestionId;
        }
        if (tag.contains(EvantAction.mSelectedMap)) {
            split = tag.split(",");
            String mPosition = split[1];
            String mSelectedMap = split[2];
            listBean.get(Integer.valueOf(mPosition)).mSelectedMaps = mSelectedMap;
        }
        /**
         * 答对
         */
        if (tag.equals(EvantAction.rightnum)) {
            //1如果在错题列表中，删除；
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                // A right answer for the current question first removes it from the wrong list.
                // The outer loop repeats the iterator pass, but once the first pass has removed
                // every entry for this question the later passes find nothing, so mErrorNum drops
                // once per removed entry.
                for (int j = 0; j < wrongRightListBean.getWrongLists().size(); j++) {
                    Iterator<WrongRightListBean.WrongListsBean> iterator = wrongRightListBean.getWrongLists().iterator();
                    while (iterator.hasNext()) {
                        WrongRightListBean.WrongListsBean bean = iterator.next();
                        if (bean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            iterator.remove();
                            mErrorNum--;
                        }
                    }
                }
            }

            //2是否在对题列表中
            boolean isAdd = false;
            // The question joins the right list only if it is not already there, so answering it
            // right twice counts once.
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int k = 0; k < wrongRightListBean.getRightLists().size(); k++) {
                    if (wrongRightListBean.getRightLists().get(k).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isAdd = true;
                        break;
                    }
                }
            }
            //3加入列表；不在添加，在就不添加。
            if (!isAdd) {
                mRightNum++;
                WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
                rightListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                // The new entry goes into rightLists, which is then set as the bean's right list.
                rightLists.add(rightListsBean);
                wrongRightListBean.setRightLists(rightLists);
            }
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();

            // Only subjects "1" and "4" store a right count, under userId + "rightNumKe1" (or Ke4)
            // + cityAreaCode + carType; e.g. user "0", code "cityCode" and carType "X" give
            // "0rightNumKe1cityCodeX".
            if (type.equals("1")) {
                SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            mRight.setText(mRightNum + "");
            mRightB.setText(mRightNum + "");
            mWrong.setText(mErrorNum + "");
            mWrongB.setText(mErrorNum + "");
            // A right answer moves on to the next question. ViewPager clamps an index past the
            // last page, so on the last question the page stays put.
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        /**
         * 答错
         */
        if (tag.equals(EvantAction.errornum)) {
            //1如果在对题列表中，删除；
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                // Mirror of the right-answer case: the question leaves the right list, joins the
                // wrong list at most once and is marked "1", but the page does not advance.
                for (int j = 0; j < wrongRightListBean.getRightLists().size(); j++) {
                    Iterator<WrongRightListBean.RightListsBean> iterator = wrongRightListBean.getRightLists().iterator();
                    while (iterator.hasNext()) {
                        WrongRightListBean.RightListsBean bean = iterator.next();
                        if (bean.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            iterator.remove();
                            mRightNum--;
                        }
                    }
                }
            }

            //2是否在错题列表中
            boolean isAdd = false;
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int k = 0; k < wrongRightListBean.getWrongLists().size(); k++) {
                    if (wrongRightListBean.getWrongLists().get(k).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isAdd = true;
                        break;
                    }
                }
            }
            //3加入列表；不在添加，在就不添加。
            if (!isAdd) {
                mErrorNum++;
                WrongRightListBean.WrongListsBean wrongList = new WrongRightListBean.WrongListsBean();
                wrongList.setQuestionId(listBean.get(prePosition).QuestionId);
                wrongLists.add(wrongList);
                wrongRightListBean.setWrongLists(wrongLists);
            }
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            if (type.equals("1")) {
                SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            mRight.setText(mRightNum + "");
            mRightB.setText(mRightNum + "");
            mWrong.setText(mErrorNum + "");
            mWrongB.setText(mErrorNum + "");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the final right and wrong list sizes for subjects "1" and "4", writing 0 when a
        // list is missing.
        if (type.equals("1")) {
            // counts is null when no questions were shown, and the method returns at this point.
            if (counts == null) {
                return;
            }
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

        EventBus.getDefault().post(EvantAction.home + "," + type);

        GlobalUtil.str = null;

        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the cached filtered set: a loading dialog shows while the file is parsed on a worker
     * thread, and the result is applied on the main thread.
     */
    class ReadCourseFileAsyTask extends AsyncTask<String, Void, ShunXuLianxiBean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HttpUiTips.showDialog(mContext, mContext.getResources().getString(R.string.loading));
        }

        @Override
        protected ShunXuLianxiBean doInBackground(String... strings) {
            Gson gson = new Gson();
            String goodsList = UtilsTools.readTextFile(filePathName, getCouseFilePath(userId));
            // baan1 is replaced here, off the main thread, and the main thread reads it only from
            // onPostExecute onward.
            baan1 = gson.fromJson(goodsList, ShunXuLianxiBean.class);
            return baan1;
        }

        @Override
        protected void onPostExecute(ShunXuLianxiBean shunXuLianxiBean) {
            super.onPostExecute(shunXuLianxiBean);
            HttpUiTips.dismissDialog(mContext);
            // A cache whose data is null shows the empty placeholder; otherwise the questions go
            // through the same setData as the freshly filtered path.
            if (shunXuLianxiBean.data == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            }
            if (shunXuLianxiBean.data != null) {
                listBean.addAll(shunXuLianxiBean.data);
            }
            setData();
        }
    }

    private void iscollect() {
        // No choice made this session for this question, so the state set from listBean stays.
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
        // Lets onResume restart media when the user comes back.
        isStop = true;
        // Rewrites the cache with baan1 as it stands, then stores the right/wrong lists and the
        // collected list under keys built from type, city code, car type and user id; e.g. type
        // "1", "cityCode", "X" and user "0" give "1cityCodeXSP_WRONG_RIGHT_0".
        AsyncTaskOperation();
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userId, wrongRightListBean);//错对题
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);//收藏
    }
}
