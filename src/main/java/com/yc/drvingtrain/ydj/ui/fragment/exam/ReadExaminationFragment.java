/*
 * Shows one exam question with its media and answer options, and in mode 1 grades the learner's
 * choice in place. newInstance packs the question bean, its page position and a mode into the
 * arguments. onCreateView inflates the layout, and initView reads the arguments back, loads the
 * picture, GIF or video, labels the question type and hands the options to the inner adapter.
 * Option clicks and the confirm button set fragment fields (isClick, ClickPosition, maps1,
 * isOnMore) and call notifyDataSetChanged. The rebind that follows paints the answers, reveals the
 * correct answer and analysis, and posts right or wrong events on the default EventBus.
 */
package com.yc.drvingtrain.ydj.ui.fragment.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.presenter.home.CollectPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReadExaminationFragment extends Fragment implements CallBack {

    /**
     * Bundle key for the serialized question bean; the position and the mode use the literal keys
     * "position" and "tiType".
     */
    private static final String ARG_PARAM1 = "param1";
    private View view;
    private RecyclerView lvAnswer;
    private TextView tvTitle, tvSure, tv_error_num;
    private ImageView ivIcon;
    /**
     * Question being shown, read back from the arguments in initView; its questionitems become
     * list.
     */
    private ShunXuLianxiBean.DataBean subDataBean;
    private String mp4Url;
    private TextView tv_tnum;
    /**
     * Set once a true/false or single-choice option is tapped; every later bind then shows the
     * graded state and disables the row.
     */
    private boolean isClick = false;
    private ShunXuAdapter adapter;
    /**
     * Position of the wrong option tapped on a single-answer question; it stays -1 when the tapped
     * option was correct, so no row is painted red.
     */
    private int ClickPosition = -1;
    /**
     * Set by the confirm button of a multiple-choice question; it switches binding into the
     * reveal-and-score branch.
     */
    private boolean isOnMore = false;
    /**
     * Gets one entry per correct option in initView; only its size is used, as the number of
     * correct options a multiple-choice pick must match.
     */
    private List<String> ls = new ArrayList<>();
    /**
     * Counters for the multiple-choice scoring branch, which runs once for every picked row; each
     * EventBus post is tied to a counter first reaching 1.
     */
    private int errornum, rightnum, err, senderr;
    /**
     * Option letters are assigned by index, so a question can have at most 17 options.
     */
    private String[] strNum = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};
    private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list = new ArrayList<>();
    private TextView tv_right_answer, tv_error_answer, right_answer_content;
    /**
     * Multiple-choice picks: option position mapped to "1" if that option is correct and "0" if
     * not. An unpicked option has no key.
     */
    private Map<Integer, String> maps1 = new HashMap<>();
    private LinearLayout right_answer_layout, error_layout, subject_jx_layout, video_layout;


    /**
     * Mode from the arguments, default 1; only mode 1 wires up clicks and grading in the adapter.
     */
    private int tiType;
    /**
     * Page position from the arguments, default -1; only position 0 starts its video as soon as
     * the view is built.
     */
    private int pos;

    /**
     * Stores the bean as Serializable plus the position and the mode, so the fragment can be
     * rebuilt from its arguments alone.
     */
    public static ReadExaminationFragment newInstance(ShunXuLianxiBean.DataBean dataBean, int pos, int tiType) {
        ReadExaminationFragment fragment = new ReadExaminationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, dataBean);
        args.putInt("position", pos);
        args.putInt("tiType", tiType);
        fragment.setArguments(args);
        return fragment;
    }

    public ReadExaminationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_read_examination, container, false);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs from onCreateView, so the view and the argument fields are ready before the adapter is
     * created at the end.
     */
    private void initView() {

        if (getArguments() != null) {
            subDataBean = (ShunXuLianxiBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            tiType = getArguments().getInt("tiType", 1);
            pos = getArguments().getInt("position", -1);
            list = subDataBean.questionitems;
        }
        subject_jx_layout = view.findViewById(R.id.subject_jx_layout);
        error_layout = view.findViewById(R.id.error_layout);
        error_layout.setVisibility(View.GONE);
        tv_error_answer = view.findViewById(R.id.tv_error_answer);
        right_answer_content = view.findViewById(R.id.right_answer_content);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        right_answer_layout = view.findViewById(R.id.right_answer_layout);
        right_answer_layout.setVisibility(View.GONE);
        video_layout = view.findViewById(R.id.video_layout);
        lvAnswer = view.findViewById(R.id.lv_item_answer);
        tvTitle = view.findViewById(R.id.tv_title);
        ivIcon = view.findViewById(R.id.iv_img);
        tv_tnum = view.findViewById(R.id.tv_tnum);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_error_num = view.findViewById(R.id.tv_error_num);
        if (!TextUtils.isEmpty(subDataBean.ImagePath)) {
            // The media kind comes from the extension of ImagePath, while the file itself is
            // loaded from imgUrl. For example, "x/y.MP4" gives the last segment "MP4", which
            // lowercases to "mp4".
            String[] split = subDataBean.ImagePath.split("\\.");
            String s = split[split.length - 1];

            if (s.toLowerCase().equals("mp4")) {
                ivIcon.setVisibility(View.GONE);
                mp4Url = subDataBean.imgUrl;
                // Only the first page plays at once; other positions only store mp4Url.
                if (pos == 0) {
                    playMp4(mp4Url);
                }
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                if (s.equalsIgnoreCase("gif")) {
                    // Both Glide branches use the same placeholder and error image and cache only
                    // the decoded resource on disk; asGif keeps the animation.
                    final RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1).error(R.drawable.zw_pic1);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).asGif().load(subDataBean.imgUrl).apply(options).into(ivIcon);
                } else {
                    final RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1).error(R.drawable.zw_pic1);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).load(subDataBean.imgUrl).apply(options).into(ivIcon);
                }
            }

        }

        // When errorCount is present it is shown after the "答错" (answered wrong) prefix; otherwise
        // the label is hidden.
        if (TextUtils.isEmpty(subDataBean.errorCount)) {

            tv_error_num.setVisibility(View.GONE);

        } else {
            tv_error_num.setText("答错:" + subDataBean.errorCount);

        }
        // QuesType 1 is true/false, 2 is single choice and 3 is multiple choice. Only type 3 shows
        // the confirm button, because its answer is graded on confirm rather than on the first
        // tap.
        if (subDataBean.QuesType == 1) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("判断");
            } else {
                tv_tnum.setText("判断");
            }
            tvTitle.setText(subDataBean.QuesTitle);
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 2) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("单选");
            } else {
                tv_tnum.setText("单选");
            }
            tvTitle.setText(subDataBean.QuesTitle);
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 3) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("多选");
            } else {
                tv_tnum.setText("多选");
            }
            tvTitle.setText(subDataBean.QuesTitle);
            tvSure.setVisibility(View.VISIBLE);
        }

        GlobalUtil.strMore = new String[10];
        // Counts the correct options into ls and stamps each option with its letter, which the
        // rows show and the answer labels are built from.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).IsCorrect == 1) {
                ls.add("1");
            }
            list.get(i).questionNum = strNum[i];
        }
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(mManager);
        adapter = new ShunXuAdapter(list);
        lvAnswer.setAdapter(adapter);
        // Confirm for multiple choice: with nothing picked it shows a "please choose an option"
        // toast and returns. Otherwise it sets isOnMore and rebinds every row, so the reveal
        // branch grades the picks.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maps1.size() == 0) {
                    ToastUtil.showShort(getContext(), "请选择选项");
                    return;
                }
                right_answer_layout.setVisibility(View.VISIBLE);
                isOnMore = true;
                // 多选
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Replaces whatever is in video_layout with a new full-size VideoView and starts it from the
     * beginning. Removing the old views first keeps repeated calls from stacking players.
     */
    public void playMp4(String mp4Url) {
        video_layout.removeAllViews();
        VideoView videoView = new VideoView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoView.setLayoutParams(layoutParams);
        video_layout.addView(videoView);
        video_layout.setVisibility(View.VISIBLE);
        videoView.setVideoPath(mp4Url);
        videoView.seekTo(0);// 初始位置
        videoView.requestFocus();
        videoView.start();

    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        tag.getReqId();

    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    /**
     * Binds the options. Rows read and write the fragment's grading fields, so every grading step
     * happens through notifyDataSetChanged and the rebind it triggers.
     */
    public class ShunXuAdapter extends RecyclerView.Adapter<ShunXuAdapter.ViewHolder> {
        private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList;
        /**
         * Letters of the correct options and of the learner's picks, appended as rows bind in the
         * multiple-choice reveal; they are never cleared, so each rebind appends again.
         */
        String moreAnswer = "";
        String ownerAnswer = "";

        public ShunXuAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList) {
            this.answerList = answerList;
        }

        @NonNull
        @Override
        public ShunXuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.item_shunxu,
                    null);
            return new ShunXuAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ShunXuAdapter.ViewHolder holder, final int position) {

            final ShunXuLianxiBean.DataBean.QuestionitemsBean questionitemsBean = answerList.get(position);
            holder.tvTxt.setText(questionitemsBean.QuestionItem);
            holder.tv_txt_ck.setText(questionitemsBean.questionNum);

            // Outside mode 1 the rows only show the option text and letter, with no listener and
            // no grading.
            if (tiType == 1) {
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // True/false and single choice are graded on the first tap: the result
                        // goes to addQuestionInfo ("0" right, "1" wrong) and to the EventBus, and
                        // the rebind shows the answer.
                        if (subDataBean.QuesType == 1 || subDataBean.QuesType == 2) {
                            isClick = true;
                            // 单选、判断
                            if (questionitemsBean.IsCorrect == 1) {
                                // 正确
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                addQuestionInfo("0");
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(EvantAction.rightnum);

                            } else {
                                // 错误
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                adapter.notifyDataSetChanged();
                                // Setting this after notifyDataSetChanged is still early enough,
                                // because the rebind runs on a later layout pass after this
                                // handler returns.
                                ClickPosition = position;
                                addQuestionInfo("1");
                                EventBus.getDefault().post(EvantAction.errornum);
                            }
                        } else {
                            // Multiple choice only toggles the pick here. The "checked" tag on the
                            // badge holds the toggle state, and maps1 records whether the picked
                            // option is correct.
                            if (String.valueOf(holder.tv_txt_ck.getTag()).equals("checked")) {
                                // 取消
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#1c1c1c"));
                                holder.tv_txt_ck.setTag("");
                                maps1.remove(position);
                            } else {
                                // 选中
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                holder.tv_txt_ck.setTag("checked");
                                if (list.get(position).IsCorrect == 0) {
                                    maps1.put(position, "0");
                                } else {
                                    maps1.put(position, "1");
                                }

                            }
                        }

                    }
                });
                // Graded view for single answers: correct options turn green and fill the
                // right-answer label, and the tapped wrong option turns red and its letter fills
                // the wrong-answer label.
                if (isClick) {
                    if (list.get(position).IsCorrect == 1) {
                        // 正确
                        holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_right_answer.setText(questionitemsBean.questionNum);
                    } else {
                        // 错误加红
                        if (ClickPosition == position) {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                            error_layout.setVisibility(View.VISIBLE);
                            tv_error_answer.setText(strNum[ClickPosition]);
                        }

                    }

                    right_answer_layout.setVisibility(View.VISIBLE);
                    if (subDataBean.QuestionAnalysis != null && !subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.VISIBLE);
                    } else {
                        subject_jx_layout.setVisibility(View.GONE);
                    }
                    right_answer_content.setText((subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis));

                    // 取消点击
                    holder.layout.setClickable(false);

                }
                // Restores the yellow pick colour on rebind; here maps1, not the holder's tag,
                // decides what counts as picked.
                String val = maps1.get(position);
                if (!TextUtils.isEmpty(val)) {
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));

                }

                // Reveal for multiple choice: picked correct options stay yellow and picked wrong
                // ones turn red. Unpicked options turn green if correct and red if not, and every
                // correct letter goes into moreAnswer for the right-answer label.
                if (isOnMore) {
                    if (!TextUtils.isEmpty(val)) {
                        ownerAnswer += questionitemsBean.questionNum + "  ";
                        if (val.equals("1")) {// 对
                            moreAnswer += questionitemsBean.questionNum + "  ";
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        if (list.get(position).IsCorrect == 1) {
                            moreAnswer += questionitemsBean.questionNum + "  ";
                            // 多选 答案没选
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    // Scoring runs once per picked row, and a pick count that differs from the
                    // number of correct options is wrong outright. With A and C correct (ls size
                    // 2), picking A and C posts rightnum when A binds (rightnum 1, err 0), and C
                    // adds nothing. Picking A and B posts rightnum at A; then B makes err 1, so
                    // senderr reaches 1, the wrong label shows the picks and errornum is posted.
                    // Picking only A gives size 1, so errornum is posted.
                    if (!TextUtils.isEmpty(val)) {
                        if (maps1.size() == ls.size()) {
                            // 长度一样
                            if (maps1.get(position).equals("0")) {
                                err++;
                            } else {
                                rightnum++;
                                if (rightnum == 1 && err == 0) {
                                    EventBus.getDefault().post(EvantAction.rightnum);
                                }
                            }
                            if (err != 0 && rightnum != 0) {
                                senderr++;
                                if (senderr == 1) {
                                    error_layout.setVisibility(View.VISIBLE);
                                    tv_error_answer.setText(ownerAnswer);
                                    EventBus.getDefault().post(EvantAction.errornum);
                                }

                            }

                        } else {
                            error_layout.setVisibility(View.VISIBLE);
                            tv_error_answer.setText(ownerAnswer);
                            errornum++;
                            if (errornum == 1) {
                                EventBus.getDefault().post(EvantAction.errornum);
                            }

                        }

                    }

                    right_answer_layout.setVisibility(View.VISIBLE);
                    tv_right_answer.setText(moreAnswer);
                    if (subDataBean.QuestionAnalysis != null && !subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.VISIBLE);
                    } else {
                        subject_jx_layout.setVisibility(View.GONE);
                    }
                    right_answer_content.setText((subDataBean.QuestionAnalysis != null ? subDataBean.QuestionAnalysis : ""));
                    // Must follow setOnClickListener above, which makes the row clickable again on
                    // every bind.
                    holder.layout.setClickable(false);
                    tvSure.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            return answerList.size();
        }

        /**
         * Holds the option text, the letter badge that carries all grading colours and the
         * "checked" tag, and the clickable row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTxt;
            TextView tv_txt_ck;
            LinearLayout layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTxt = itemView.findViewById(R.id.tv_txt);
                tv_txt_ck = itemView.findViewById(R.id.tv_txt_ck);
                layout = itemView.findViewById(R.id.layout);
            }
        }
    }

    /**
     * Sends one answer result, but only when the stored isLogin flag is 1. isError is "0" for a
     * right answer and "1" for a wrong one, and every value goes as a string in the map handed to
     * CollectPresenter.addQuestionInfo.
     */
    private void addQuestionInfo(String isError) {
        boolean isLogin = (Integer) SpUtils.get(getActivity(), "isLogin", 0) == 1;
        if (isLogin) {
            int questionId = subDataBean.QuestionId;
            String UserId = ReservoirUtils.getUserInfo().getUserId() + "";

            Map<String, Object> map = new HashMap<>();
            map.put("isError", isError);
            map.put("userId", UserId);
            map.put("questionId", questionId + "");

            CollectPresenter collectPresenter = new CollectPresenter(getContext());
            collectPresenter.addQuestionInfo(map);
        }
    }
}
