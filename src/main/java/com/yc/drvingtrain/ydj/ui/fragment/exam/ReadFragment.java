/*
 * Shows one exam question and lets the user answer it. The question bean, its page position and a
 * mode come from the arguments set by newInstance. initView shows the media, the type label and
 * the answer options in a RecyclerView. In mode 1, a tap on a true/false or single-choice option
 * grades it at once, reports it through addQuestionInfo and posts an EventBus event. For
 * multi-choice, taps only toggle entries in maps1, and the confirm button sets isOnMore and
 * rebinds so each row grades itself. The fragment and adapter share isClick, ClickPosition, maps1,
 * ls and the tally counters.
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
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

public class ReadFragment extends Fragment implements CallBack {
    /**
     * Bundle key for the serialized question; initView reads it back through the same literal
     * "param1".
     */
    private static final String ARG_PARAM1 = "param1";
    private VideoView detailPlayer;
    private TextView tv_right_answer;
    private LinearLayout right_answer_layout;
    private TextView tv_error_num;
    private LinearLayout video_layout;
    private ShunXuLianxiBean.DataBean subDataBean;

    /**
     * Page index of this question; an mp4 question builds its player only when this is 0.
     */
    public int mPosition;
    private ImageView ivIcon;
    private TextView tvTitle;
    private RecyclerView lvAnswer;
    private TextView tv_tnum;

    /**
     * isClick becomes true after any tap on a true/false or single-choice option, and
     * ClickPosition holds the wrongly tapped index (-1 while none). Each rebind uses both to
     * repaint the result.
     */
    private boolean isClick = false;
    private int ClickPosition = -1;

    public int tiType;
    private ShunXuAdapter adapter;

    private View view;
    /**
     * Multi-choice tally state, kept across rows during the grading rebind: err counts wrong picks
     * and rightnum counts right picks. errornum and senderr count attempts so that each of their
     * events is posted once.
     */
    private int rightnum, errornum, err, senderr;
    private boolean isOnMore = false;
    private TextView tvSure;

    /**
     * Gets one "1" per correct option in initView, so its size is the number of correct options.
     */
    private List<String> ls = new ArrayList<>();
    /**
     * Letters are assigned by option index, so the labels cover at most 17 options.
     */
    private String strNum[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O","P","Q"};

    /**
     * Packs the question, position and mode into the argument Bundle so they survive the fragment
     * being recreated; the bean must be Serializable.
     */
    public static ReadFragment newInstance(ShunXuLianxiBean.DataBean subDataBean, int mPosition, int tiType) {
        ReadFragment fragment = new ReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, subDataBean);
        args.putInt("position", mPosition);
        args.putInt("tiType", tiType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_read, container, false);
        initView();
        return view;
    }

    private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list = new ArrayList<>();
    /**
     * Multi-choice selections, keyed by option position: "1" if the picked option is correct, "0"
     * if not. Empty means nothing is selected yet.
     */
    private Map<Integer, String> maps1 = new HashMap<>();

    private void initView() {
        if (getArguments() != null) {
            subDataBean = (ShunXuLianxiBean.DataBean) getArguments().getSerializable("param1");
            tiType = getArguments().getInt("tiType", 1);
            // Defaults when a key is absent: mode 1 and position 0.
            mPosition = getArguments().getInt("position", 0);
            list = subDataBean.questionitems;
        }
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        right_answer_layout = (LinearLayout) view.findViewById(R.id.right_answer_layout);
        video_layout = (LinearLayout) view.findViewById(R.id.video_layout);

        video_layout.setVisibility(View.GONE);
        lvAnswer = (RecyclerView) view.findViewById(R.id.lv_item_answer);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivIcon = (ImageView) view.findViewById(R.id.iv_img);
        tv_tnum = (TextView) view.findViewById(R.id.tv_tnum);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tv_error_num = (TextView) view.findViewById(R.id.tv_error_num);

        if (!TextUtils.isEmpty(subDataBean.ImagePath)) {
            // The media kind comes from the text after the last dot of ImagePath, compared
            // case-insensitively; for example "x/clip.MP4" gives "mp4". The content itself is
            // loaded from imgUrl.
            String strs[] = subDataBean.ImagePath.split("\\.");
            if (strs[strs.length - 1].toLowerCase().equals("mp4")) {
                if (mPosition == 0) {
                    ivIcon.setVisibility(View.GONE);
                    video_layout.setVisibility(View.VISIBLE);
                    // Clearing first keeps a rebuilt view from stacking a second player into the
                    // container.
                    video_layout.removeAllViews();
                    View views = LayoutInflater.from(getContext()).inflate(R.layout.fragment_animal, null);
                    video_layout.addView(views);
                    detailPlayer = (VideoView) views.findViewById(R.id.detail_player);
                    detailPlayer.setVideoPath(subDataBean.imgUrl);
                    detailPlayer.seekTo(0);
                    detailPlayer.requestFocus();
                    detailPlayer.start();

                }
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(subDataBean.imgUrl).into(ivIcon);
            }
        }

        // An empty error count hides the label; otherwise it reads "答错:" followed by the count.
        if (TextUtils.isEmpty(subDataBean.errorCount)) {
            tv_error_num.setVisibility(View.GONE);
        } else {
            tv_error_num.setText("答错:" + subDataBean.errorCount);
        }
        // QuesType 1, 2 and 3 get the labels 判断, 单选 and 多选. Only type 3 shows the confirm button,
        // because only multi-choice waits for it; both branches of each percent check set the same
        // text.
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

        // The shared GlobalUtil array is replaced with a fresh 10-slot array each time a question
        // view is built.
        GlobalUtil.strMore = new String[10];
        // One pass labels every option with its letter and counts the correct ones into ls.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).IsCorrect == 1) {
                ls.add("1");
            }
            list.get(i).questionNum = strNum[i];
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        adapter = new ShunXuAdapter(list);
        lvAnswer.setAdapter(adapter);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no selection only shows a toast. Otherwise isOnMore switches
                // every row into the grading branch of onBindViewHolder on the full rebind.
                if(maps1.size()==0){
                    ToastUtil.showShort(getContext(),"请选择选项");
                }else {
                    isOnMore = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
    @Override
    public void success(ReqTag tag, BaseBean bean) {
        int state = tag.getReqId();
    }

    @Override
    public void fail(ReqTag tag, String errorStr) {

    }

    /**
     * Runs only when the stored "isLogin" flag is 1. It passes the user id, the question id and
     * isError ("0" after a right answer, "1" after a wrong one) to CollectPresenter as strings.
     */
    private void addQuestionInfo(String isError) {
        if ((Integer) SpUtils.get(getActivity(), "isLogin", 0) == 1) {
            int QuestionId = subDataBean.QuestionId;
            String userId = ReservoirUtils.getUserInfo().getUserId() + "";
            Map<String, Object> maps = new HashMap<>();
            maps.put("isError", isError);
            maps.put("userId", userId);
            maps.put("questionId", "" + QuestionId);
            CollectPresenter mCollectPresenter = new CollectPresenter(getContext());
            mCollectPresenter.addQuestionInfo(maps);
        }
    }

    public class ShunXuAdapter extends RecyclerView.Adapter<ShunXuAdapter.ViewHolder> {

        private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList;
        /**
         * Built up during the grading pass with the letter of each correct option plus two spaces;
         * for example, A and C correct gives "A  C  ".
         */
        private String moreAnswer = "";

        public ShunXuAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList) {
            this.answerList = answerList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View View = LayoutInflater.from(getContext()).inflate(R.layout.item_shunxu, null);
            ViewHolder holder = new ViewHolder(View);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final ShunXuLianxiBean.DataBean.QuestionitemsBean answers = answerList.get(position);

            holder.tvTxt.setText(answers.QuestionItem);
            holder.tv_txt_ck.setText(answers.questionNum);
            // Only mode 1 wires up taps and result colours; in any other mode rows show just the
            // letter and the text.
            if (tiType == 1) {
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A true/false or single-choice tap paints the tapped circle green or red
                        // and reports the result. The rebind then marks the correct option and
                        // locks all rows.
                        if (subDataBean.QuesType == 1 || subDataBean.QuesType == 2) {
                            isClick = true;
                            if (answers.IsCorrect == 1) {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                addQuestionInfo("0");
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(EvantAction.rightnum);
                            } else {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                adapter.notifyDataSetChanged();
                                // Set only on a wrong tap, so the rebind knows which wrong option
                                // to keep red.
                                ClickPosition = position;
                                addQuestionInfo("1");
                                EventBus.getDefault().post(EvantAction.errornum);
                            }

                        } else {
                            // 多选的情况
                            if (String.valueOf(holder.tv_txt_ck.getTag()).equals("checked")) {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#1c1c1c"));
                                holder.tv_txt_ck.setTag("");
                                maps1.remove(position);
                            } else {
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
                // After a single tap, every correct option is painted green, the wrongly tapped
                // one red, and the rows stop taking clicks.
                if (isClick) {
                    if (list.get(position).IsCorrect == 1) {
                        holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        if (ClickPosition == position) {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    holder.layout.setClickable(false);
                }
                // Selected options are repainted yellow on each rebind so selections stay visible.
                String str = maps1.get(position);
                if (!TextUtils.isEmpty(str)) {
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Grading colours: a selected correct option stays yellow and a selected wrong one
                // turns red. An unselected correct option turns green and its letter is added to
                // moreAnswer; an unselected wrong one turns red.
                if (isOnMore) {
                    if (!TextUtils.isEmpty(str)) {
                        if (str.equals("1")) {
                            moreAnswer = moreAnswer + answers.questionNum + "  ";
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        if (list.get(position).IsCorrect == 1) {
                            moreAnswer = moreAnswer + answers.questionNum + "  ";
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    // Runs once for each selected row bound in this pass, so the counters build up
                    // across rows. Example: correct options A and C, user picks A and B (2 picks =
                    // 2 correct). If A's row binds first, rightnum becomes 1 with err 0, so
                    // rightnum is posted. Then B's row makes err 1, and senderr reaches 1, so
                    // errornum is posted too.
                    if(!TextUtils.isEmpty(str)){
                        if(maps1.size() == ls.size()){
                            if(maps1.get(position).equals("0")){

                                err++;

                            }else {

                                rightnum++;

                                if(rightnum == 1 && err == 0){//答对至少1个没错的情况
                                    EventBus.getDefault().post(EvantAction.rightnum);

                                }

                            }
                            if(err !=0  && rightnum != 0){//答错必须同时有错有对

                                senderr++;
                                if(senderr == 1){
                                    //返回答错信号
                                    EventBus.getDefault().post(EvantAction.errornum);

                                }

                            }


                        }else {//错误(前提:必须有选择选项)

                            errornum++;
                            if(errornum == 1){
                                EventBus.getDefault().post(EvantAction.errornum);//返回错误数次
                            }

                        }

                    }
                    // After grading, each row is locked and the confirm button is hidden, so the
                    // tally is not run again by a later confirm.
                    holder.layout.setClickable(false);

                    tvSure.setVisibility(View.GONE);//点击隐藏
                }


            }

        }

        @Override
        public int getItemCount() {
            // One row per option in the list given to the constructor, which is the same list the
            // fragment uses.
            return answerList.size();
        }

        /**
         * Holds the option text, the circled letter that carries all result colours and the tag,
         * and the clickable row container.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTxt, tv_txt_ck;
            LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTxt = (TextView) itemView.findViewById(R.id.tv_txt);
                tv_txt_ck = (TextView) itemView.findViewById(R.id.tv_txt_ck);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
