/*
 * Runs a sequential question-practice screen. The question bank comes from a per-user cache file
 * when one exists, read by a background task. Otherwise it is parsed from a downloaded text file
 * and then written to that cache. setData builds one AnimalReadFragment per question and marks
 * right, wrong and collected questions from the restored lists, then wires the ViewPager and the
 * number grid. Answer events arrive as EventBus strings in changeData, which update the lists and
 * counters. onStop and onDestroy persist the cache, lists, position and counts under keys built
 * from type, cityAreaCode, carType and userId.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.VideoView;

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
import com.yc.drvingtrain.ydj.presenter.home.ShunXuLianPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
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
 * Acts as its own CallBack, so presenter results for the collect request come back through success
 * and fail on this activity.
 */
public class ShunXuActivity extends BaseActivity<CallBack, ShunXuLianPresenter> implements CallBack {
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;

    /**
     * The grid of question numbers. It is built on the same listBean instance, so questions added
     * to listBean later are visible to it without passing a new list.
     */
    private TopicAdapter topicAdapter;
    private boolean isCollect = false;
    private int rightNum = 0;
    private int errorNum = 0;
    private int PageNum = 1;
    /**
     * The fragment most recently handed out by the pager adapter's getItem. getItem runs when the
     * pager creates a page, so this can be a neighbouring page rather than the one at prePosition.
     */
    private AnimalReadFragment readFragment;
    /**
     * Set in onStop and never cleared, so every onResume after the first stop restarts the current
     * page's video.
     */
    private boolean isStop = false;
    /**
     * Saved 0-based question index read in setPosition, -1 when nothing was stored.
     */
    private int positionRecored = -1;
    /**
     * Questions in pager order. Index i here matches fragment i in mFragmentArrayList and page i
     * of readerViewPager.
     */
    public List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();
    /**
     * 1 is answering mode with the answer layout hidden; 2 is reciting mode with
     * right_answer_layout shown.
     */
    public int tiType = 1;
    /**
     * Question count as a string. It stays null until setData finds questions, and onDestroy uses
     * that to skip saving progress.
     */
    private String counts;
    private String carType = "";
    /**
     * Stays null in this class, so setData always calls setPosition.
     */
    private AlertDialog dialog = null;
    private QuestionsIsChangeBean changeBean;
    /**
     * Per-question collect flag from taps in this session: "1" collected, "0" not, null untouched.
     * Sized in setData.
     */
    private String[] strCollect;
    /**
     * Page shown before the latest page change; updated at the end of onPageSelected.
     */
    private int curPosition;
    /**
     * Index of the page currently selected.
     */
    private int prePosition;
    /**
     * Subject code from the intent. Types "1" and "4" use per-user, per-city keys for position and
     * counts; "2" and "3" use plain keys.
     */
    private String type;
    private String cityAreaCode;
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();
    /**
     * Whole question bank. Its data list drives the pager's getCount and video paths, and it is
     * what AsyncTaskOperation serialises to the cache file.
     */
    private ShunXuLianxiBean baan1;
    /**
     * Cache file name, "sx" + type + cityAreaCode + carType. For example, type "1", city "100" and
     * carType "C1" give "sx1100C1".
     */
    private String filePathName;
    /**
     * Remains "0" for guests, so guest progress is stored under keys prefixed with "0".
     */
    private String userId = "0";
    private UserInfo userInfo;
    /**
     * 1 when SpUtils records a login. Collect taps are refused while it is 0.
     */
    private int isLogin;

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        // userId is taken from userInfo only when logged in. Otherwise the "0" default is kept.
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
        }

        carType = UtilsTools.getCarType(this);
        seCent_tv_visiblity(View.GONE);
        showWhiteBarStyleLayout(this);
        // Adds the answer/recite mode switch to the header area exam_layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(view);
        RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        RadioGroup radio_group = view.findViewById(R.id.radio_group);
        // Switching mode updates the fragment at prePosition in place instead of rebuilding the
        // pager. It then restarts that page's video so the new mode shows at once.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                if (rb == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    // Also reached by setChecked(true) below, before any questions are loaded. In
                    // that case only tiType and the text sizes change.
                    if (listBean == null || (listBean != null && listBean.size() == 0)) {
                        return;
                    }
                    // Assumes readFragment is non-null whenever listBean has items. That holds
                    // once the pager has created at least one page.
                    readFragment.right_answer_layout.setVisibility(View.GONE);
                    LinearLayout mTiType = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    mTiType.setVisibility(View.GONE);
                    mFragmentArrayList.get(prePosition).tiType = 1;
                    mFragmentArrayList.get(prePosition).setAdapter();
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = 1;
                    videoPlay(listBean.get(prePosition).ImagePath);
                }
                if (rb == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (listBean == null || (listBean != null && listBean.size() == 0)) {
                        return;
                    }
                    readFragment.right_answer_layout.setVisibility(View.VISIBLE);
                    LinearLayout mTiType = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);
                    mTiType.setVisibility(View.VISIBLE);
                    mFragmentArrayList.get(prePosition).tiType = 2;
                    mFragmentArrayList.get(prePosition).setAdapter();
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    videoPlay(listBean.get(prePosition).ImagePath);
                }
            }
        });
        // Fires the listener above with an empty listBean, leaving answering mode selected.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);


        // The intent must carry "type" and "cityAreaCode" extras. type must be numeric, because
        // getListShunXuData passes it to Integer.valueOf.
        changeBean = (QuestionsIsChangeBean) getIntent().getSerializableExtra("changeBean");
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");

        // With this as the listener, the subject_Count_tv case in widgetClick toggles the bottom
        // panel.
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUoPanel();
        initList();

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with unregister at the end of onDestroy. changeData is the
        // subscriber method.
        super.onCreate(savedInstanceState);
        //首先在onCreate中进行注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Uses type, cityAreaCode and carType, which initView reads from the intent and
        // UtilsTools, so both must be set before this runs.
        filePathName = "sx" + type + cityAreaCode + carType;
        // Restores the right, wrong and collected lists for this subject/city/car combination. The
        // counters below show their sizes before the questions load.
        getReservoirData(type + cityAreaCode + carType);
        mRight.setText(rightLists.size() + "");
        mRightB.setText(rightLists.size() + "");
        mWrong.setText(wrongLists.size() + "");
        mWrongB.setText(wrongLists.size() + "");
        getListShunXuData();
    }

    private void getListShunXuData() {
        // The downloaded bank's name depends on the numeric type. A non-numeric type throws
        // NumberFormatException here.
        String fileName = UtilsTools.getFileName(this, Integer.valueOf(type)) + ".txt";
        String path = getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/";
        // True when the per-user cache file exists. That copy is then read off the main thread.
        boolean isPermission = UtilsTools.exercisesFileIsExists(filePathName, getCouseFilePath(userId));
        if (isPermission) {
            new ReadCourseFileAsyTask().execute();
        } else {
            baan1 = new ShunXuLianxiBean();
            // Fallback path: reads and parses the downloaded file synchronously on the main
            // thread.
            String str = UtilsTools.readTextFile(fileName, new File(path));
            ShunXuLianxiBean mRoot = gson.fromJson(str, ShunXuLianxiBean.class);
            // Gson returns null for a null or empty string, so a missing or blank file leads to
            // the empty view.
            if (mRoot == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            }
            ShunXuLianxiBean.DataBean infos = new ShunXuLianxiBean.DataBean();
            List<ShunXuLianxiBean.DataBean> mList = new ArrayList<>();
            // Copies the questions into a fresh list held by baan1. If data is empty, baan1.data
            // stays null and setData shows the empty view.
            for (int i = 0; i < mRoot.data.size(); i++) {
                mList.add(mRoot.data.get(i));
                baan1.setData(mList);
            }
            if (baan1.data != null) {
                listBean.addAll(baan1.data);
            }
            setData();
            // Writes the parsed bank to the per-user cache after the UI is built, so the next
            // launch takes the cached branch.
            AsyncTaskOperation();
        }
    }

    /**
     * 开启异步保存顺序练习数据
     */
    private void AsyncTaskOperation() {
        // Serialisation and file writing run on AsyncTask's shared background executor. Called
        // after the first parse and again on every onStop.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String fileInfo = gson.toJson(baan1);
                UtilsTools.saveToSDCard(filePathName, fileInfo, getCouseFilePath(userId));
            }
        });
    }

    private void setData() {
        // Shows the empty view and builds no fragments when there are no questions.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        counts = "" + listBean.size();
        // Static status array with one slot per question: "0" right, "1" wrong, null unanswered.
        // changeData updates it and onDestroy resets it to null.
        GlobalUtil.str = new String[Integer.parseInt(counts)];
        strCollect = new String[Integer.parseInt(counts)];
        for (int i = 0; i < listBean.size(); i++) {
            // Clears the selections on each question, so answers chosen earlier are not restored
            // even when the bank comes from the cache.
            listBean.get(i).tiType = tiType;
            listBean.get(i).mSelectedQuestionId = "";
            listBean.get(i).mSelectedMaps = "";
            String value = "";
            // For QuesType 3, the indexes of the correct options are joined with colons. For
            // example, correct items 0 and 2 give "0:2:".
            if (listBean.get(i).QuesType == 3) {
                for (int k = 0; k < listBean.get(i).questionitems.size(); k++) {
                    if (listBean.get(i).questionitems.get(k).IsCorrect == 1) {
                        value += k + ":";
                    }
                }
                listBean.get(i).ownerAnswerPositionValueMap = value;
            }
            // Fragments are created eagerly, one per question, with index i matching pager
            // position i. Calling setData twice would append a second set.
            AnimalReadFragment fragment = AnimalReadFragment.newInstance(listBean.get(i), i, tiType);
            mFragmentArrayList.add(fragment);
            for (WrongRightListBean.RightListsBean rightInfo : rightLists) {
                if (listBean.get(i).QuestionId == rightInfo.getQuestionId()) {
                    GlobalUtil.str[i] = "0";
                }
            }

            // Runs after the right-list check, so a question found in both lists ends with status
            // "1".
            for (WrongRightListBean.WrongListsBean wrongInfo : wrongLists) {
                if (listBean.get(i).QuestionId == wrongInfo.getQuestionId()) {
                    GlobalUtil.str[i] = "1";
                }
            }
            /**
             * 是否收藏过
             */
            listBean.get(i).isCollect = 0;
            // The Integer ids are unboxed for the comparison against the int QuestionId.
            for (Integer questionId : collectedLists) {
                if (listBean.get(i).QuestionId == questionId) {
                    listBean.get(i).isCollect = 1;
                }
            }
        }
        ll_have.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        initReadViewPager();


        // Posted as a sticky event, so subscribers that register later still receive the question
        // count.
        Bundle b = new Bundle();
        b.putString("toast", "viewpager");
        b.putInt("counts", Integer.parseInt(counts));
        // May show the resume prompt for a saved position.
        if (dialog == null) {
            setPosition();
        }

        EventBus.getDefault().postSticky(b);
        if (counts != null) {
            topicAdapter.setDataNum(Integer.parseInt(counts));
        }

        // Sets both collect boxes for the page at prePosition, which is 0 on a first load.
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

        // For example, the first of 500 questions shows "1/500".
        mSubjectCountTv.setText((prePosition + 1) + "/" + Integer.parseInt(counts));
        mSubjectCountTvB.setText((prePosition + 1) + "/" + Integer.parseInt(counts));
    }


    @Override
    public ShunXuLianPresenter creatPresenter() {
        return new ShunXuLianPresenter(this);
    }

    @Override
    protected void setListener() {
        bottom_layout_b.setOnClickListener(this);
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For guests the tap is undone: the CheckBox has already flipped its checked state
                // before onClick runs, so it is flipped back here.
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ShunXuActivity.this, "您还没有登录，请登录");
                    mCollectIv.setChecked(!mCollectIv.isChecked());
                    return;
                }
                // The label changes at once. success later rewrites labels and both boxes from
                // isCollect once the server replies.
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
                    // Un-collecting clears the flag immediately; collecting sets it only in
                    // success.
                    listBean.get(prePosition).isCollect = 0;
                    setDelCollectedData(listBean, prePosition);
                    collectList("0");
                }
            }
        });
        // Mirror of the handler above for the bottom-panel checkbox, which shares the same state
        // and request.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ShunXuActivity.this, "您还没有登录，请登录");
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
                    setDelCollectedData(listBean, prePosition);
                    collectList("0");
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Tapping the panel itself hides it; tapping the counter toggles it.
        switch (v.getId()) {
            case R.id.bottom_layout_b:
                bottom_layout_b.setVisibility(View.GONE);
                break;
            case R.id.subject_Count_tv:
                if (bottom_layout_b.getVisibility() == View.GONE) {
                    bottom_layout_b.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout_b.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ReqTag reqTag, BaseBean data) {
        // Only requests with id 25 are handled. The result shown follows isCollect, the value from
        // the last tap, not anything read from data.
        if (reqTag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                listBean.get(prePosition).isCollect = 1;
                ToastUtil.showShort(ShunXuActivity.this, "收藏成功");
            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect = 0;
                ToastUtil.showShort(ShunXuActivity.this, "取消收藏成功");
            }
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // On any request failure, chooses between the question layout and the empty view by
        // whether questions are loaded. Checkbox state is left as it is.
        if (listBean == null || (listBean != null && listBean.size() == 0)) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    private void setPosition() {
        if (type.equals("1")) {
            // Types "1" and "4" read differently named keys. Any other type leaves positionRecored
            // at -1, so no prompt appears.
            positionRecored = (int) SpUtils.get(this, userId + "positionRecored" + cityAreaCode + carType, -1);
        } else if (type.equals("4")) {
            positionRecored = (int) SpUtils.get(this, userId + "position" + cityAreaCode + carType, -1);
        }
        // Prompts only when the saved index is at least 1. For example, a saved 41 asks about
        // question 42, and confirming moves the pager to index 41.
        if ((positionRecored + 1) > 1) {
            new AlertDialog.Builder(this).setTitle("确定")
                    .setMessage("您上次答道第" + (positionRecored + 1) + "题，您确定要继续从第" + (positionRecored + 1) + "题开始？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SpUtils.remove(ShunXuActivity.this, "position");
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    readerViewPager.setCurrentItem(positionRecored, true);
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    private void initList() {
        // Six question numbers per row. Tapping one hides the panel and jumps the pager to that
        // index.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this, listBean);
        recyclerView.setLayoutManager(mLayoutManager);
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

        // Tapping the faded area outside the sliding panel hides the bottom panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    public void onBackPressed() {
        // While the panel is expanded or anchored, back hides the number list instead of leaving
        // the screen.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 播放视频
     */
    private void videoPlay(String mVideoUrl) {
        // The extension is checked on the given path, but the file played is imgUrl from baan1 for
        // prePosition. For "a/b.MP4", the last dot segment "MP4" lowercases to "mp4" and matches;
        // a path without a dot is compared whole.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            String[] mimg = mVideoUrl.split("\\.");
            if (mimg[mimg.length - 1].toLowerCase().equals("mp4")) {
                LinearLayout linearLayout = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.video_layout);
                // Clears any earlier player so only one VideoView sits in the page's video area.
                linearLayout.removeAllViews();
                VideoView videoView = new VideoView(this);
                // -1 is MATCH_PARENT for both width and height.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -1);
                rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoView.setLayoutParams(rlp);
                linearLayout.addView(videoView);
                linearLayout.setVisibility(View.VISIBLE);
                videoView.setVideoPath(baan1.data.get(prePosition).imgUrl);
                videoView.seekTo(0);
                videoView.requestFocus();
                videoView.start();
            }
        }
    }

    private void initReadViewPager() {
        // FragmentPagerAdapter returns the prebuilt fragments. getCount uses baan1.data, whose
        // size matches mFragmentArrayList because setData builds from the same questions.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Handles the page being left, identified by curPosition, before prePosition moves
                // to the new page. curPosition catches up at the end of this method.
                removeVideoLayoutAnimal(mFragmentArrayList, curPosition, baan1.data.get(curPosition).ImagePath, position);
                prePosition = position;
                videoPlayAnimal(mFragmentArrayList, prePosition, baan1.data.get(prePosition).imgUrl, baan1.data.get(prePosition).ImagePath);

                // The fragment's view exists here because the pager has created the page it just
                // selected.
                LinearLayout mLayout = mFragmentArrayList.get(prePosition).getView().findViewById(R.id.right_answer_layout);

                if (tiType == 1) {
                    mLayout.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;
                }
                // Refreshes the new page's options so the current mode applies to it.
                mFragmentArrayList.get(prePosition).setAdapter();

                if (position == 0) {
                    ToastUtil.show(ShunXuActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                // With counts "500", the toast appears at position 499.
                if (position + 1 == Integer.parseInt(counts)) {

                    ToastUtil.show(ShunXuActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText((position + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((position + 1) + "/" + Integer.parseInt(counts));
                // Sets the collect boxes from the stored flag first; iscollect then overrides them
                // with any tap made this session.
                if (listBean.get(position).isCollect == 0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                curPosition = position;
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
        // Restarts the current page's video after the screen returns from a stop.
        if (isStop) {
            videoViewStartAnimal(mFragmentArrayList, listBean, prePosition);
        }
    }

    private void collectList(String isCollect) {
        int questionId = listBean.get(prePosition).QuestionId;
        // Uses userInfo directly. This is reached only when isLogin is not 0.
        int userId = userInfo.getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("isCollect", isCollect);
        params.put("userId", "" + userId);
        params.put("questionId", "" + questionId);
        // Sends isCollect "1" to collect or "0" to remove, with user and question ids as strings.
        getPresenter().addQuestionCollect(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String answerPosition) {
        String et = "0";
        // Selection events are comma-separated as tag,position,value. Only parts 1 and 2 are used,
        // so a value containing a comma would be cut short.
        if (answerPosition.contains(EvantAction.mSelectedPosition)) {
            String[] str1 = answerPosition.split(",");
            String position = str1[1];
            String value = str1[2];
            listBean.get(Integer.valueOf(position)).mSelectedQuestionId = value;
        }
        if (answerPosition.contains(EvantAction.mSelectedMap)) {
            String[] str2 = answerPosition.split(",");
            String postion = str2[1];
            String values = str2[2];
            listBean.get(Integer.valueOf(postion)).mSelectedMaps = values;
        }
        // Right-answer events must equal the tag exactly and always apply to the question at
        // prePosition.
        if (answerPosition.equals(EvantAction.rightnum)) {
            boolean isRightRepeat = false;
            /**
             * 答对后从错题列表中移除该题
             */
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                // The outer loop repeats the same iterator scan; after the first pass no matching
                // entry is left to remove.
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    Iterator<WrongRightListBean.WrongListsBean> iter = wrongRightListBean.getWrongLists().iterator();
                    while (iter.hasNext()) {
                        if (iter.next().getQuestionId() == listBean.get(prePosition).QuestionId)
                        iter.remove();
                    }
                }
            }
            /**
             * 防止同一道题重复加入答对列表
             */
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    if (wrongRightListBean.getRightLists().get(i).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isRightRepeat = true;
                        break;
                    }
                }
            }
            // A question is added to the right list only once, however often it is answered
            // correctly.
            if (!isRightRepeat) {
                rightNum += 1;
                WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
                rightListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                rightLists.add(rightListsBean);
                wrongRightListBean.setRightLists(rightLists);
            }
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            // Persists the right count under the type-specific key that onDestroy also writes.
            if (type.equals("1")) {
                SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            // A null list shows "0".
            mRight.setText(wrongRightListBean.getRightLists() != null ? "" + wrongRightListBean.getRightLists().size() : et);
            mRightB.setText(wrongRightListBean.getRightLists() != null ? "" + wrongRightListBean.getRightLists().size() : et);
            mWrong.setText(wrongRightListBean.getWrongLists() != null ? "" + wrongRightListBean.getWrongLists().size() : et);
            mWrongB.setText(wrongRightListBean.getWrongLists() != null ? "" + wrongRightListBean.getWrongLists().size() : et);
            // Moves to the next question. On the last one the index is past the end, and ViewPager
            // clamps it, so the page stays.
            readerViewPager.setCurrentItem(prePosition + 1);
        }

        // Mirrors the right-answer path, moving the question from the right list to the wrong
        // list, but the pager does not advance.
        if (answerPosition.equals(EvantAction.errornum)) {
            boolean isWrongRepeat = false;
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    Iterator<WrongRightListBean.RightListsBean> iter = wrongRightListBean.getRightLists().iterator();
                    while (iter.hasNext()) {
                        if (iter.next().getQuestionId() == listBean.get(prePosition).QuestionId)
                            iter.remove();
                    }
                }
            }
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    if (wrongRightListBean.getWrongLists().get(i).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        isWrongRepeat = true;
                        break;
                    }
                }
            }
            if (!isWrongRepeat) {
                errorNum += 1;
                WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
                wrongListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                wrongLists.add(wrongListsBean);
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
            mRight.setText(wrongRightListBean.getRightLists() != null ? "" + wrongRightListBean.getRightLists().size() : et);
            mRightB.setText(wrongRightListBean.getRightLists() != null ? "" + wrongRightListBean.getRightLists().size() : et);
            mWrong.setText(wrongRightListBean.getWrongLists() != null ? "" + wrongRightListBean.getWrongLists().size() : et);
            mWrongB.setText(wrongRightListBean.getWrongLists() != null ? "" + wrongRightListBean.getWrongLists().size() : et);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Types "1" and "4" save the 0-based prePosition, which setPosition reads back. For
        // example, leaving at index 9 saves 9 and the next prompt names question 10.
        if (type.equals("1")) {
            if (counts == null) {
                return;
            }
            SpUtils.put(this, userId + "positionRecored" + cityAreaCode + carType, prePosition);
            SpUtils.put(this, "counts" + cityAreaCode + carType, Integer.parseInt(counts));
            SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        if (type.equals("2")) {
            if (counts == null) {
                return;
            }
            // Types "2" and "3" store a 1-based position under plain keys not scoped by user or
            // city.
            SpUtils.put(this, "positionRecored2", prePosition + 1);
            SpUtils.put(this, "counts2", Integer.parseInt(counts));
        }
        if (type.equals("3")) {
            if (counts == null) {
                return;
            }
            SpUtils.put(this, "positionRecored3", prePosition + 1);
            SpUtils.put(this, "counts3", Integer.parseInt(counts));
        }
        if (type.equals("4")) {
            if (counts == null) {
                return;
            }
            SpUtils.put(this, userId + "position" + cityAreaCode + carType, prePosition);
            SpUtils.put(this, "counts4" + cityAreaCode + carType, Integer.parseInt(counts));
            SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        // Announces the closed subject as the home tag plus "," plus type, for other subscribers
        // to refresh.
        EventBus.getDefault().post(EvantAction.home + "," + type);
        // Clears the static status array so no other screen sees this session's marks.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }

    private void iscollect() {
        // With no tap on this question this session, the boxes keep the state set from listBean.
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
        isStop = true;
        /**
         * 离开页面保存当前做题情况到私有文件
         */
        AsyncTaskOperation();
        // Saves the lists under keys of the form type + cityAreaCode + carType + tag + userId.
        // getReservoirData in initData reads them back.
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userId, wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    class ReadCourseFileAsyTask extends AsyncTask<String, Void, ShunXuLianxiBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HttpUiTips.showDialog(mContext, mContext.getResources().getString(R.string.loading));
        }

        @Override
        protected ShunXuLianxiBean doInBackground(String... strings) {
            Gson gson = new Gson();
            // Parses the cached bank on a worker thread and stores it in baan1, which getCount and
            // video playback use later.
            String str = UtilsTools.readTextFile(filePathName, getCouseFilePath(userId));
            baan1 = gson.fromJson(str, ShunXuLianxiBean.class);
            return baan1;
        }

        @Override
        protected void onPostExecute(ShunXuLianxiBean mList) {
            super.onPostExecute(mList);
            HttpUiTips.dismissDialog(mContext);
            // A cache file with no data list shows the empty view instead of building pages.
            if (mList.data == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            }
            // listBean takes baan1's questions in the same order, keeping pager and list indexes
            // aligned.
            listBean.addAll(mList.data);
            setData();
        }
    }
}
