/*
 * Runs a timed mock exam for subject one or four. initView reads the subject, pass mark and time
 * limit from the launching intent, starts a per-second countdown and asks the presenter for
 * questions. Replies come back through success, where the request id 21 reply becomes one
 * ReadExaminationFragment per question inside a ViewPager, with a six-column TopicAdapter grid in
 * a sliding panel for jumping between questions. Answer results arrive as EventBus strings in
 * changeData, which updates the counts, the score and the per-question marks in GlobalUtil.str
 * before refreshing the grid. Handing in from the title button, the back key or the left title
 * area goes through one confirmation dialog to addExamRecord, and a request id 25 reply with
 * errorcode 0 closes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.yc.drvingtrain.ydj.presenter.home.SimulationPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadExaminationFragment;
import com.yc.drvingtrain.ydj.utils.DateTimeUtil;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.date.DateTime;
import com.yc.drvingtrain.ydj.utils.photo.PhotoUtil;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimulationActivity extends BaseActivity<CallBack, SimulationPresenter> implements CallBack {

    /**
     * Taken from the user info in initView and sent unchanged as stuNum with each photo upload.
     */
    private Object stuNum;

    private int studentId;
    /**
     * Set in getData from the user's drive type name. addExamRecord reuses it, so getData must run
     * before a record is added, which initView ensures.
     */
    private Object driveType;

    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    /**
     * Running counts shown in both the top and bottom bars; only changeData changes them.
     */
    private int errorNum;
    private int rightNum;
    /**
     * Fixed at 1 and only used as count - 1, so the total question count is always read from the
     * first question.
     */
    private int count = 1;
    private String type;
    /**
     * Total number of questions as text, parsed with Integer.parseInt wherever it is used; it
     * sizes the grid, the GlobalUtil.str array and the position labels.
     */
    private String counts;
    /**
     * Sum of scoreN over the correct answers so far; shown in the hand-in dialogs and sent as the
     * exam record's score.
     */
    private int score = 0;
    /**
     * TopicAdapter is constructed with this same list, so questions appended in success appear in
     * the grid once it is refreshed.
     */
    private List<ShunXuLianxiBean.DataBean> dataBeanList = new ArrayList<>();
    private UserInfo userInfo;


    @BindView(R.id.list)
    RecyclerView recyclerView;
    private TopicAdapter topicAdapter;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    private String src;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.tv_timer)
    TextView tvTime;

    @BindView(R.id.tv_timer_b)
    TextView tvTimeB;

    private Disposable mdDisposable;

    /**
     * Set to System.currentTimeMillis() in initData and sent as classId with each photo.
     */
    private long ss;
    private String cityAreaCode;
    /**
     * Stamped onto every loaded question and passed to each question fragment.
     */
    private int tiType = 1;
    private ReaderViewPager readerViewPager;
    private ReadExaminationFragment readFragment;
    private List<ReadExaminationFragment> mFragmentArrayList = new ArrayList<>();
    /**
     * When onPageSelected runs, curPosition still holds the page being left. prePosition holds the
     * page now shown and indexes GlobalUtil.str in changeData.
     */
    private int curPosition;
    private int prePosition;
    @BindView(R.id.camera_preview1)
    FrameLayout llView;
    /**
     * Time limit in minutes from the intent's time extra; startTime converts it to seconds and
     * milliseconds.
     */
    private int timeslong;
    private int ValidActualTime;
    private int maxTime;
    private ShunXuLianxiBean shunXuBean;
    /**
     * Pass mark from the intent's score extra. It is compared against score only to choose the
     * hand-in message.
     */
    private int scoreNum;
    private boolean isSureEndExam = false;

    @Override
    protected void setRight_tv111() {
        super.setRight_tv111();
        right_tv1.setText("交卷");
        // For example, with a pass mark of 90, a score of 88 picks the not-passed wording and 90
        // picks the passed wording. Both lead to the same confirmation dialog.
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //对比分数
                if(score<scoreNum){
                    diaMsg("您当前得分为"+score+"，未及格，确定交卷吗？");
                }else{
                    diaMsg("您当前得分为"+score+"，已经及格，确定交卷吗？");
                }
            }
        });
    }

    /**
     * Shared confirmation for every hand-in path. Tapping outside cannot dismiss it, only the
     * positive button calls addExamRecord, and the negative one just closes the dialog.
     */
    private void diaMsg(String msg) {
        new AlertDialog.Builder(SimulationActivity.this)
                .setCancelable(false)
                .setTitle("确定")
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addExamRecord();
                    }
                })
                .create().show();
    }

    @Override
    public CallBack careatView() {
        return this;
    }


    @Override
    public SimulationPresenter creatPresenter() {
        return new SimulationPresenter(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_simulation;
    }

    @Override
    protected void setListener() {
        // Only the bottom panel is registered here; the question counter's listener is set in
        // initView, and widgetClick handles both.
        bottom_layout_b.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        // Tapping the counter toggles the bottom panel between visible and gone, and tapping the
        // panel itself hides it.
        switch (view.getId()) {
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
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar, true);
        // Registering here delivers already posted sticky String events to uploadImg at this
        // point, and changeData starts receiving answer events.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setWhiteBarVisible2();
        // The intent must carry extras, and type must be non-null because it is compared with
        // equals below and in uploadImg.
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        type = getIntent().getExtras().getString("type");
        scoreNum = getIntent().getExtras().getInt("score");
        timeslong = getIntent().getExtras().getInt("time");
        ValidActualTime = getIntent().getExtras().getInt("time");
        maxTime = getIntent().getExtras().getInt("maxTime");
        stuNum = userInfo.getStuNum();
        studentId = userInfo.getStudentId();
        // The countdown starts before the questions are requested, so the clock runs while they
        // load.
        startTime();
        mSubjectCountTv.setOnClickListener(this);
        // Any type other than "1" is titled as subject four.
        if (type.equals("1")) {
            setTitleBlack("科目一模拟考试");
        } else {
            setTitleBlack("科目四模拟考试");
        }
        initSlidingUoPanel();
        getData();
        initList();
        // Runs after the base setup, so the title's right text and click handler become the
        // hand-in button.
        setRight_tv111();
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaMsg("确定要交卷吗？");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The value identifies this session as classId in every photo upload.
        ss = System.currentTimeMillis();
    }

    /**
     * Builds the question request. A user whose studentId is 0 gets userDriveTypeName, or "C1"
     * when that is empty, and any other user gets the drive type name. The subject and city code
     * come from the intent.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        driveType = userInfo.getDriveTypeName();
        String userDriveTypeName = userInfo.getUserDriveTypeName();
        if (studentId == 0) {
            if (TextUtils.isEmpty(userDriveTypeName)) {
                map.put("driverType", "C1");
            } else {
                map.put("driverType", userDriveTypeName);
            }
        } else map.put("driverType", driveType);
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        getPresenter().getSimulateQuestions(map);
    }

    @Override
    public void success(ReqTag mReqTag, BaseBean mBaseBean) {
        // The id 21 reply is cast to ShunXuLianxiBean and its data is appended to dataBeanList.
        if (mReqTag.getReqId() == 21) {
            shunXuBean = (ShunXuLianxiBean) mBaseBean;
            dataBeanList.addAll(shunXuBean.data);
            if (dataBeanList == null || dataBeanList.size() == 0) {

            } else {
                // Each question is reset to an unanswered state, with an empty selected id and
                // selection map, and gets its own fragment. Fragment index m therefore matches
                // question index m.
                for (int m = 0; m < dataBeanList.size(); m++) {
                    dataBeanList.get(m).tiType = tiType;
                    dataBeanList.get(m).mSelectedQuestionId = "";
                    dataBeanList.get(m).mSelectedMaps = "";
                    if (dataBeanList.get(m).QuesType == 3) {
                        String ans = "";
                        // The indices of correct options are joined with colons; for example,
                        // correct options at 0 and 2 give "0:2:".
                        for (int n = 0; n < dataBeanList.get(m).questionitems.size(); n++) {
                            if (dataBeanList.get(m).questionitems.get(n).IsCorrect == 1) {
                                ans += (n + ":");
                            }
                        }
                        //多选题记录正确选项的位置
                        dataBeanList.get(m).ownerAnswerPositionValueMap = ans;
                    }

                    ReadExaminationFragment mFragment = ReadExaminationFragment.newInstance(dataBeanList.get(m), m, tiType);
                    mFragmentArrayList.add(mFragment);
                }

                // With questions present, the list view replaces the empty view and the pager is
                // built from the fragments just created.
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                initReadViewPager();
                counts=shunXuBean.data.get(count-1).counts;

                // Posted sticky, so a subscriber that registers after this point still receives
                // the total count.
                Bundle bundle=new Bundle();
                bundle.putString("toast","viewpager");
                bundle.putInt("counts",Integer.parseInt(counts));
                EventBus.getDefault().postSticky(bundle);

                if(counts!=null){
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }

                // prePosition is 0 on the first load, so the labels read 1/N and scoreN takes the
                // first question's score. scoreN is not read again, so each correct answer adds
                // this same value.
                mSubjectCountTv.setText((prePosition +1)+"/"+Integer.parseInt(counts));
                mSubjectCountTvB.setText((prePosition +1)+"/"+Integer.parseInt(counts));
                scoreN = shunXuBean.data.get(prePosition).score;
                // One slot per question. changeData writes "0" or "1" at the current index, and
                // onDestroy sets the array back to null.
                GlobalUtil.str=new String[Integer.parseInt(counts)];
            }
        }
        // errorcode 0 on the id 25 reply shows a success toast and closes the screen; other codes
        // leave the screen open.
        if (mReqTag.getReqId() == 25) {
            if (mBaseBean.errorcode == 0) {
                ToastUtil.showLong(SimulationActivity.this, "交卷成功");
                finish();
            }
        }
    }


    @Override
    public void fail(ReqTag mReqTag, String msg) {
        // On a failed question load, the empty view is shown only if no questions were loaded
        // before; otherwise the loaded list stays visible.
        if (mReqTag.getReqId() == 21) {
            if (dataBeanList == null || dataBeanList.size() == 0) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Points added per correct answer, set once in success.
     */
    private int scoreN;

    private void initList() {
        // Six numbered cells per row. Tapping one hides the bottom panel and moves the pager to
        // that question, which triggers onPageSelected.
        GridLayoutManager manager = new GridLayoutManager(SimulationActivity.this, 6);
        topicAdapter = new TopicAdapter(SimulationActivity.this, dataBeanList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * 初始化并设置滑动面板.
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
        // Tapping the faded area outside the panel hides the bottom layout.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });

    }

    //监听物理返回按钮
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never leaves directly. It hides the panel and asks
        // whether to hand in; the screen closes only after the success reply or the timeout
        // dialog.
        bottom_layout_b.setVisibility(View.GONE);
        diaMsg("您确定要交卷吗？");
    }

    private void initReadViewPager() {
        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);
        // getItem returns the prebuilt fragment for the position and keeps it in readFragment. The
        // page count comes from the response data, which matches the fragment list after a single
        // load.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                return shunXuBean.data.size();
            }

        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Order matters here. The video layout of the page being left is removed using
                // curPosition, which still holds the old page. Then prePosition moves to the new
                // page and that page's video is started, and curPosition is updated only at the
                // end.
                removeVideoLayoutExam(mFragmentArrayList, curPosition, shunXuBean.data.get(curPosition).ImagePath, position);
                prePosition = position;
                videoPlayExam(mFragmentArrayList, prePosition, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                if (position == 0) {
                    ToastUtil.show(SimulationActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                // For example, with counts "100", selecting position 99 shows the last-question
                // toast and the label 100/100.
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(SimulationActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText((position + 1) + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText((position + 1) + "/" + Integer.parseInt(counts));
                curPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the current page to videoViewStartExam on every resume, including the first, when
        // the question list may still be empty.
        videoViewStartExam(mFragmentArrayList, dataBeanList, prePosition);
    }

    /**
     * Receives answer results on the main thread. A right answer marks the slot "0", adds scoreN
     * and moves to the next page; ViewPager clamps the index, so the last page stays put. A wrong
     * answer marks "1" and stays on the page. Both refresh the grid after writing the mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String resultAction) {
        if (resultAction.equals(EvantAction.rightnum)) {
            GlobalUtil.str[prePosition]="0";
            topicAdapter.notifyDataSetChanged();
            rightNum += 1;
            score+=scoreN;
            mRight.setText(rightNum + "");
            mRightB.setText(rightNum + "");
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        if (resultAction.equals(EvantAction.errornum)) {
            GlobalUtil.str[prePosition]="1";
            topicAdapter.notifyDataSetChanged();
            errorNum += 1;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");
        }
    }


    /**
     * 时间转化，毫秒转换成 分:秒
     */
    public String formatTime(long mss) {
        // Whole seconds are split into minutes and seconds, and each part below 10 gets a leading
        // zero. For example, 125000 ms gives 125 s, minute 2 and sec 5, so "02:05". Minutes are
        // not capped at 59, so 3600000 ms gives "60:00".
        long total = mss / 1000;
        int minute = (int) (total / 60);
        int sec = (int) (total % 60);
        if (minute < 10) {
            if (sec < 10) {
                return "0" + minute + ":" + "0" + sec;
            } else {
                return "0" + minute + ":" + sec;
            }
        } else {
            if (sec < 10) {
                return minute + ":" + "0" + sec;
            } else {
                return minute + ":" + sec;
            }
        }
    }

    /**
     * 添加考试记录
     */
    private void addExamRecord() {
        // The drive type choice mirrors getData but keys on userId rather than studentId. A
        // non-zero user sends the driveType set earlier by getData. The score is the running
        // total, and the exam time is taken at submission.
        int userId = userInfo.getUserId();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("subjectId", type);
        String typeName = userInfo.getUserDriveTypeName();
        if (userId == 0) {
            if (TextUtils.isEmpty(typeName)) {
                map.put("driverType", "C1");
            } else {
                map.put("driverType", typeName);
            }
        } else map.put("driverType", driveType);
        map.put("score", score);
        map.put("examTime", DateTimeUtil.getNowDateSS());
        getPresenter().addExamRecord(map);
    }


    /**
     * 开始计时
     */
    private void startTime() {
        // Emits 0 up to timeslong*60 - 1, one value per second starting at once, observed on the
        // main thread. Each tick shows the remaining time: for a 45 minute limit the first tick
        // shows 45:00 and the last, tick 2699, shows 00:01. With a limit of 0 the range is empty
        // and completion runs at once.
        mdDisposable = Flowable.intervalRange(0, timeslong * 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvTime.setText(formatTime(Long.valueOf(timeslong * 60 * 1000 - aLong * 1000)));
                        tvTimeB.setText(formatTime(Long.valueOf(timeslong * 60 * 1000 - aLong * 1000)));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion, both labels are set to zero and a dialog that cannot be
                        // cancelled shows the score. Its only button shows a success toast and
                        // closes the screen.
                        tvTime.setText("00：00");
                        tvTimeB.setText("00：00");
                        new AlertDialog.Builder(SimulationActivity.this)
                                .setCancelable(false)
                                .setTitle("确定")
                                .setMessage("当前答题时间已到，您当前的分数为"+score+"分，请交卷")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ToastUtil.showLong(SimulationActivity.this, "交卷成功");
                                        finish();
                                    }
                                })
                                .create().show();
                    }
                })
                .subscribe();
    }

    /**
     * 提交照片
     */
    private void addStudyPhoto(String type, String img64) {
        // Sends one photo with the student id, the session value ss as classId, the capture time
        // from DateTime.time(), the student number, the caller's event type and the Base64 image.
        String data = DateTime.time();
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", studentId + "");
        map.put("classId", ss + "");
        map.put("photoTime", data);
        map.put("stuNum", stuNum);
        map.put("eventType", type);
        map.put("image64Base", img64);
        getPresenter().addStudyPhoto(map);
    }


    @Override
    protected void onDestroy() {
        // Clears GlobalUtil.str and broadcasts EvantAction.shuxn joined to the subject type by a
        // comma. It also disposes the countdown, so its completion dialog cannot run after the
        // screen is gone.
        super.onDestroy();
        GlobalUtil.str=null;
        EventBus.getDefault().post(EvantAction.shuxn + "," + type);
        EventBus.getDefault().unregister(this);
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * Target width and height in pixels for the captured photo before it is encoded.
     */
    private static final int PIC_WIDTH = 120;
    private static final int PIC_HEIGHT = 120;

    /**
     * 获取拍照的bitmap  并按指定宽高转换后上传
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void uploadImg(String toast) {
        // Sticky and run on a background thread, so a photo message posted before registration is
        // handled at register time, off the main thread. Only subjects "1" and "4" upload, and the
        // message must contain EvantAction.message. Its second comma-separated part goes to
        // PhotoUtil.convertToBitmap at 120 by 120, and a null bitmap sends nothing.
        if (type.equals("1") || type.equals("4")) {
            if (toast.contains(EvantAction.message)) {
                String[] split = toast.split(",");
                Bitmap bit = PhotoUtil.convertToBitmap(split[1], PIC_WIDTH, PIC_HEIGHT);// 按照制定的宽高裁剪
                src = "";
                if (bit != null) {
                    src = Bitmap2StrByBase64(bit);
                    addStudyPhoto("17", src);
                }
            }
        }
    }

    //得到转换后的字符串
    public String Bitmap2StrByBase64(Bitmap bit) {
        // Compresses the bitmap to JPEG at quality 50 in memory and encodes it with
        // Base64.DEFAULT, whose output contains line breaks.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
