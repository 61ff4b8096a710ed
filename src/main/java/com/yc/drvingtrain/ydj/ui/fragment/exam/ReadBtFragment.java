/*
 * Shows one exam question in read-only form with its answer already revealed: the type label and
 * title, an optional picture, a wrong-answer count, lettered options with the correct ones marked
 * in green, the correct letters and an analysis text. newInstance packs the question bean into the
 * arguments, and initView, run from onCreateView, reads it back. initView labels the options A, B,
 * C and so on and hands them to the inner adapter. The adapter reads the fragment's question bean
 * and writes the correct letters into tv_right_answer as rows are bound.
 */
package com.yc.drvingtrain.ydj.ui.fragment.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReadBtFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ReadBtFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Gets one "1" for each option marked correct; the shown code only adds to it.
     */
    private List<String> ls = new ArrayList<>();
    private View view;
    private RecyclerView lvAnswer;
    private TextView tvTitle, tvSure, tv_tnum, tv_error_num, right_answer_content, tv_right_answer;
    private ShunXuAdapter adapter;
    private ImageView ivIcon;
    /**
     * Read from the arguments in initView and used both there and by the adapter to choose between
     * single-answer and multiple-answer display.
     */
    private ShunXuLianxiBean.DataBean subDataBean;
    private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list = new ArrayList<>();
    private LinearLayout error_layout, subject_jx_layout, video_layout, right_answer_layout;
    private TextView tv_error_answer;
    /**
     * Option letters by index, so a question can label at most 17 options.
     */
    private String strNum[] = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};

    /**
     * Only param1 is read back in the shown code; position and tiType are stored under their own
     * keys.
     */
    public static ReadBtFragment newInstance(ShunXuLianxiBean.DataBean param1, int position, int tiType) {
        ReadBtFragment fragment = new ReadBtFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putInt("position", position);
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

    private void initView() {
        // Everything after this block reads subDataBean, so the fragment needs to be created
        // through newInstance or given the same argument.
        if (getArguments() != null) {
            subDataBean = (ShunXuLianxiBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            list = subDataBean.questionitems;
        }
        tv_error_answer = (TextView) view.findViewById(R.id.tv_error_answer);
        error_layout = view.findViewById(R.id.error_layout);
        subject_jx_layout = view.findViewById(R.id.subject_jx_layout);
        lvAnswer = (RecyclerView) view.findViewById(R.id.lv_item_answer);
        video_layout = view.findViewById(R.id.video_layout);
        video_layout.setVisibility(View.GONE);
        right_answer_content = view.findViewById(R.id.right_answer_content);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        right_answer_layout = view.findViewById(R.id.right_answer_layout);
        right_answer_layout.setVisibility(View.VISIBLE);
        tvTitle = view.findViewById(R.id.tv_title);
        ivIcon = view.findViewById(R.id.iv_img);
        tv_tnum = view.findViewById(R.id.tv_tnum);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_error_num = view.findViewById(R.id.tv_error_num);
        tvSure.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(subDataBean.ImagePath)) {
            // The extension is the text after the last dot, compared in lower case. For "a/b.MP4"
            // the parts are "a/b" and "MP4", so the image view is hidden. The choice is made from
            // ImagePath, but the picture is loaded from imgUrl. When ImagePath is empty, neither
            // branch runs and the image view keeps the visibility set in the layout.
            String s[] = subDataBean.ImagePath.split("\\.");
            if (s[s.length - 1].toLowerCase().equals("mp4")) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.zw_pic1);
                requestOptions.error(R.drawable.zw_pic1);
                // The placeholder and the error image are the same drawable, and the disk cache
                // keeps the transformed resource rather than the source data.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(getActivity()).load(subDataBean.imgUrl).apply(requestOptions).into(ivIcon);
            }
        }

        // A null or empty errorCount hides the counter; otherwise the count is shown after a fixed
        // label.
        if (TextUtils.isEmpty(subDataBean.errorCount)) {
            tv_error_num.setVisibility(View.GONE);
        } else {
            tv_error_num.setText("答错:" + subDataBean.errorCount);
        }

        // Types 1, 2 and 3 get the judgement, single-choice and multiple-choice labels, and each
        // percent check picks the same text in both branches. For any other type neither the label
        // nor the title is set.
        if (subDataBean.QuesType == 1) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("判断");
            } else {
                tv_tnum.setText("判断");
            }
            tvTitle.setText(subDataBean.QuesTitle);
        }

        if (subDataBean.QuesType == 2) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("单选");
            } else {
                tv_tnum.setText("单选");
            }
            tvTitle.setText(subDataBean.QuesTitle);
        }

        if (subDataBean.QuesType == 3) {
            if (!TextUtils.isEmpty(subDataBean.percent)) {
                tv_tnum.setText("多选");
            } else {
                tv_tnum.setText("多选");
            }
            tvTitle.setText(subDataBean.QuesTitle);
        }

        // Replaces the shared GlobalUtil.strMore array with ten empty slots each time this view is
        // built, so anything other screens left there is dropped.
        GlobalUtil.strMore = new String[10];
        // Letters are written onto the option objects themselves, and the adapter holds the same
        // list, so it sees them; a question with three options gets A, B and C.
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
        // The analysis section shows only for non-null, non-empty text, and its text view gets an
        // empty string instead of null.
        if (subDataBean.QuestionAnalysis == null || subDataBean.QuestionAnalysis.equals("")) {
            subject_jx_layout.setVisibility(View.GONE);
        } else {
            subject_jx_layout.setVisibility(View.VISIBLE);
        }
        right_answer_content.setText(subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only request id 32 is handled, and only by writing a log line; fail ignores every error.
     */
    @Override
    public void success(ReqTag tag, BaseBean result) {
        if (tag.getReqId() == 32) {
            Log.e("---", "调取成功");
        }
    }

    @Override
    public void fail(ReqTag activityTag, String msg) {

    }


    /**
     * Binds each option row: its text and its letter badge, and for a correct option a green
     * circle with a white letter.
     */
    public class ShunXuAdapter extends RecyclerView.Adapter<ShunXuAdapter.ViewHolder> {
        private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList;
        /**
         * Collects the correct letters for multiple-choice questions across every bind call made
         * on this adapter instance.
         */
        private String moreAnswer = "";

        public ShunXuAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList) {
            this.answerList = answerList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shunxu, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ShunXuLianxiBean.DataBean.QuestionitemsBean itemBean = answerList.get(position);
            holder.tvTxt.setText(itemBean.QuestionItem);
            holder.tv_txt_ck.setText(itemBean.questionNum);
            // For judgement and single-choice questions, the correct row's letter replaces the
            // answer text. For other types, each correct row appends its letter and two spaces, so
            // correct options A and C bound in that order show "A  C  ".
            if (subDataBean.QuesType == 1 || subDataBean.QuesType == 2) {
                if (itemBean.IsCorrect==1){
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_right_answer.setText(itemBean.questionNum);
                }
            } else {
                if (itemBean.IsCorrect == 1) {
                    moreAnswer += itemBean.questionNum + "  ";
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_right_answer.setText(moreAnswer);
                }
            }
        }
        @Override
        public int getItemCount() {
            // Counts the same list object initView filled, so the letters set there are already
            // present.
            return answerList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTxt, tv_txt_ck;

            /**
             * tvTxt holds the option text and tv_txt_ck the letter badge from item_shunxu.
             */
            public ViewHolder(View view) {
                super(view);
                tvTxt = view.findViewById(R.id.tv_txt);
                tv_txt_ck = view.findViewById(R.id.tv_txt_ck);
            }
        }
    }
}
