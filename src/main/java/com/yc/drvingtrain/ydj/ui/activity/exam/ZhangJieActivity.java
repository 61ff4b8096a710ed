/*
 * Runs a chapter practice screen. It requests questions page by page through ShunXuLianPresenter,
 * appends each page to listBean, and shows them in two ViewPagers: one for answer mode built from
 * ReadFragment and one for recite mode built from ReadBtFragment, switched by a radio group. A
 * six-column grid in a sliding panel jumps both pagers to a tapped question. prePosition is the
 * shared index used by the counters, the collect checkboxes and the collect arrays. Presenter
 * results arrive in success with request id 24 for a question page and 25 for a collect change,
 * while right and wrong answers arrive over EventBus as strings that update the tallies and grid
 * marks.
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

public class ZhangJieActivity extends BaseActivity<CallBack, ShunXuLianPresenter> implements CallBack {
    /**
     * Index of the question on screen. Either pager's onPageSelected sets it, and it indexes
     * listBean, strCollect and GlobalUtil.str.
     */
    private int prePosition;
    /**
     * Latest page response. onPageScrolled checks its data list before asking for another page.
     */
    private ShunXuLianxiBean shunXuBean;
    /**
     * Total number of questions, kept as the string taken from a page item and parsed wherever it
     * is needed.
     */
    private String counts;
    /**
     * Only read as count - 1 in success, so with its value of 1 the total always comes from the
     * first item of each page.
     */
    private int count = 1;
    /**
     * Collect state asked for by the latest tap. success for request 25 reads it to choose the
     * label, the checkbox state and the toast.
     */
    private boolean isCollect = false;
    private int rightNum = 0;
    private int errorNum = 0;
    /**
     * One-based page number sent as PageNum; it is incremented before each follow-up request.
     */
    private int PageNum = 1;
    /**
     * Login flag read from shared preferences, defaulting to 0, which both collect handlers treat
     * as logged out.
     */
    private int isLogin;
    /**
     * Every question loaded so far, in page order. Both pager adapters and the topic grid read
     * this same list.
     */
    private List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();
    /**
     * Mode passed to ReadFragment: 1 for answer mode, 2 for recite mode.
     */
    private int tiType = 1;
    private TopicAdapter topicAdapter;
    private int curPosition;
    private String carType = "";

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(ZhangJieActivity.this, viewbar, true);
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        isLogin = (int) SpUtils.get(ZhangJieActivity.this, "isLogin", 0);
        setWhiteBarVisible();
        // The mode toggle is inflated into exam_layout at runtime instead of coming from the
        // activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.addView(view);
        RadioGroup rdgroup = (RadioGroup) view.findViewById(R.id.radio_group);
        RadioButton dati_tv = (RadioButton) view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = (RadioButton) view.findViewById(R.id.beiti_tv);
        rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // tiType and the text sizes change before the empty check, so a mode chosen before
                // any question arrives is still remembered.
                if (rb == dati_tv) {
                    tiType = 1;
                    dati_tv.setTextSize(17);
                    beiti_tv.setTextSize(15);
                    if (listBean == null) {
                        return;
                    }
                    if (listBean != null) {
                        if (listBean.size() == 0) {
                            return;
                        }
                    }
                    // The pager being shown is moved to prePosition first, so switching modes
                    // keeps the same question on screen.
                    readerViewPager.setCurrentItem(prePosition);
                    readerViewPager.setVisibility(View.VISIBLE);
                    readerViewPagerBt.setVisibility(View.GONE);
                }
                if (rb == beiti_tv) {
                    tiType = 2;
                    beiti_tv.setTextSize(17);
                    dati_tv.setTextSize(15);
                    if (listBean == null) {
                        return;
                    }
                    if (listBean != null) {
                        if (listBean.size() == 0) {
                            return;
                        }
                    }
                    readerViewPagerBt.setCurrentItem(prePosition);
                    readerViewPagerBt.setVisibility(View.VISIBLE);
                    readerViewPager.setVisibility(View.GONE);
                }

            }
        });
        // Checking the answer button fires the listener, but with listBean still empty it returns
        // early, so the lines below set the starting pager visibility directly.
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
        // Registration lets changeData receive answer results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getListShunXu();
    }

    private void getListShunXu() {
        // The extras must hold type, parmType and cityAreaCode; type is sent as the subjectId.
        String type = getIntent().getExtras().getString("type");
        String parmType = getIntent().getExtras().getString("parmType");
        String cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        carType = UtilsTools.getCarType(ZhangJieActivity.this);
        // Parameters for one page of 20 questions. studyType is fixed at "2", and PageNum reflects
        // how many pages have been asked for.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parmType", parmType);
        map.put("studyType", "2");
        map.put("driveType", carType);
        map.put("subjectId", type);
        map.put("PageNum", PageNum);
        map.put("PageSize", "20");
        map.put("cityAreaCode", cityAreaCode);
        // The answer comes back through success with request id 24, or through fail.
        getPresenter().getDataDate(map);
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
            public void onClick(View view) {
                // When logged out, the tap is undone by flipping the checkbox back, so the box
                // keeps its earlier state and only the login dialog appears.
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ZhangJieActivity.this, "您还没有登录，请登录");
                    mCollectIv.setChecked(mCollectIv.isChecked() ? false : true);
                    return;
                }
                // The checkbox has already toggled when onClick runs, so isChecked is the wanted
                // new state. It is stored in isCollect and strCollect before the request, for
                // success and iscollect to use.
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
        // Same handling for the second bar's checkbox. Both write the same prePosition slot, and
        // success sets both boxes alike.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ZhangJieActivity.this, "您还没有登录，请登录");
                    mCollectIvB.setChecked(mCollectIvB.isChecked() ? false : true);
                    return;
                }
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
        // Tapping the question counter shows or hides the bottom bar, and tapping the bar itself
        // hides it.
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
        }

    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Collect result: the labels, both checkboxes and the current question's cached isCollect
        // follow the state asked for by the last tap, then the grid is redrawn.
        if (reqTag.getReqId() == 25) {
            if (isCollect == true) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                listBean.get(prePosition).isCollect = 1;
                ToastUtil.showShort(ZhangJieActivity.this, "收藏成功");

            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                listBean.get(prePosition).isCollect = 0;
                ToastUtil.showShort(ZhangJieActivity.this, "取消收藏成功");
            }
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            topicAdapter.notifyDataSetChanged();
        }
        // Question page: the new items are appended, then both pagers are rebuilt so their page
        // count matches the longer list.
        if (reqTag.getReqId() == 24) {
            shunXuBean = (ShunXuLianxiBean) baseBean;
            listBean.addAll(shunXuBean.data);
            if (listBean != null) {
                // An empty result leaves the views as they were and skips all setup below.
                if (listBean.size() == 0) return;
            }
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            initReadViewPager();
            // The total comes from the first item of this page. For example, "120" gives a counter
            // of "1/120" while prePosition is 0.
            counts = shunXuBean.data.get(count - 1).counts;
            Bundle bundle = new Bundle();
            bundle.putString("toast", "viewpager");
            bundle.putInt("counts", Integer.parseInt(counts));
            // Posted sticky, so a subscriber that registers after this call still receives the
            // total.
            EventBus.getDefault().postSticky(bundle);
            if (counts != null) {
                topicAdapter.setDataNum(Integer.parseInt(counts));
            }
            // The collect controls start from the current question's isCollect flag.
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
            // Both mark arrays are sized to the total, so any position up to counts - 1 can be
            // indexed. They are allocated again on every page response.
            GlobalUtil.str = new String[Integer.parseInt(counts)];
            strCollect = new String[Integer.parseInt(counts)];

        }
    }

    @Override
    public void fail(ReqTag reqTag, String error) {
        // The empty view shows only when nothing has been loaded; a failed later page keeps the
        // questions already loaded visible.
        if (listBean != null) {
            if (listBean.size() == 0) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        } else {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Six cells per row. The adapter holds listBean itself, so appended pages appear once it
        // is notified.
        GridLayoutManager manager = new GridLayoutManager(ZhangJieActivity.this, 6);
        topicAdapter = new TopicAdapter(ZhangJieActivity.this, listBean);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder topicViewHolder, int position) {
                // A tapped cell hides the bottom bar and moves both pagers, keeping them on the
                // same question whichever one is visible.
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
                readerViewPagerBt.setCurrentItem(position);
            }
        });
    }

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    private String[] strCollect;

    private void initSlidingUoPanel() {
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }

        });

        // Tapping the faded area outside the panel hides the bottom bar.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the panel is expanded or anchored, back hides the topic grid instead of leaving
        // the screen.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /*答题与背题两种模式的翻页设置*/
    private void initReadViewPager() {
        // Fragments are built from listBean on demand. tiType is read when a fragment is created,
        // so a page gets the mode that is current at that moment.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listBean.size();
            }

            @Override
            public Fragment getItem(int position) {
                return ReadFragment.newInstance(listBean.get(position), position, tiType);

            }


        });
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While fewer questions are loaded than the total, each scroll callback increments
                // PageNum and asks for the next page. Once listBean.size() equals counts, nothing
                // more is requested.
                if (shunXuBean.data.size() != 0) {
                    if (listBean.size() == Integer.parseInt(counts)) {
                        return;
                    }
                    PageNum++;
                    getListShunXu();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Toasts mark the first and last question. The last is judged against the server
                // total, not the number loaded.
                if (position == 0) {
                    ToastUtil.show(ZhangJieActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(ZhangJieActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                // Selecting a page updates the shared index, the "n/total" counters (position 9 of
                // 120 shows "10/120") and both collect controls.
                prePosition = position;
                mSubjectCountTv.setText(position + 1 + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(position + 1 + "/" + Integer.parseInt(counts));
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
                // Runs last, so a collect tap made on this screen, stored in strCollect, overrides
                // the cached flag for this question.
                iscollect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The recite pager always passes mode 2 to ReadBtFragment, whatever tiType holds.
        readerViewPagerBt.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listBean.size();
            }

            @Override
            public Fragment getItem(int position) {
                return ReadBtFragment.newInstance(listBean.get(position), position, 2);

            }


        });
        readerViewPagerBt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Same paging rule as the answer pager, so scrolling either pager loads more
                // questions.
                if (shunXuBean.data.size() != 0) {
                    if (listBean.size() == Integer.parseInt(counts)) {
                        return;
                    }
                    PageNum++;
                    getListShunXu();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Same selection handling as the answer pager, keeping counters and collect
                // controls current while recite mode is showing.
                if (position == 0) {
                    ToastUtil.show(ZhangJieActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(ZhangJieActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                prePosition = position;
                mSubjectCountTv.setText(position + 1 + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(position + 1 + "/" + Integer.parseInt(counts));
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void collectList(String collect) {
        // QuestionId is turned into an int and back into a string, then sent with the user id and
        // the "1" or "0" state.
        int questionId = Integer.parseInt(listBean.get(prePosition).QuestionId + "");
        Map map = new HashMap<String, String>();
        map.put("isCollect", collect);
        map.put("userId", userInfo.getUserId() + "");
        map.put("questionId", questionId + "");
        // The result comes back through success with request id 25.
        getPresenter().addQuestionCollect(map);

    }

    private UserInfo userInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String data) {
        // A right answer marks the current question "0" in GlobalUtil.str, bumps the right tally
        // shown in both bars, and redraws the grid.
        if (data.equals(EvantAction.rightnum)) {
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            rightNum++;
            mRight.setText(rightNum + "");
            mRightB.setText(rightNum + "");
            topicAdapter.notifyDataSetChanged();
        }
        // A wrong answer marks the current question "1" and bumps the wrong tally the same way.
        if (data.equals(EvantAction.errornum)) {
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");
            topicAdapter.notifyDataSetChanged();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static mark array when the screen is destroyed, before unregistering
        // from EventBus.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }

    private void iscollect() {
        // A null or empty slot means no collect tap for this question on this screen, so the
        // controls keep the state set from isCollect.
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
