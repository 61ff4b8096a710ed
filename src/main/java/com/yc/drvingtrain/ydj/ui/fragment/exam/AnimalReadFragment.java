/*
 * Shows one exam question inside a swipeable set: its number, title, type label, optional picture,
 * GIF, inline MP4 or full player video, and its options in a RecyclerView driven by the inner
 * ShunXuAdapter. When tiType is 1 the user answers. Tapping a true/false or single-choice option
 * grades at once, posts EventBus events and reports the result through addQuestionInfo.
 * Multi-choice taps collect picks in maps1 until tvSure triggers a full rebind that grades them.
 * Other tiType values only replay the answer stored on the bean (mSelectedQuestionId or
 * mSelectedMaps). The pause, resume and destroy callbacks drive the video player only when
 * VideoPath contains "/", the same test used to set it up.
 */
package com.yc.drvingtrain.ydj.ui.fragment.exam;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.presenter.home.CollectPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.wedget.player.LandLayoutVideo;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The CallBack methods success and fail are empty, so nothing in this class reacts to request
 * results.
 */
public class AnimalReadFragment extends Fragment implements CallBack {

    private View view;
    /**
     * Bundle key for the serialized question bean written by newInstance and read back in
     * initView.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Question being shown. initView reads its fields without a null check, so the fragment must
     * be created through newInstance with a non-null bean.
     */
    private ShunXuLianxiBean.DataBean subDataBean;
    /**
     * Index of this page in the question set, default -1. Only page 0 starts its MP4 or player
     * video on creation, and pos is embedded in every sticky selection event.
     */
    private int pos;
    /**
     * Mode flag, default 1. Value 1 lets the user answer; any other value disables the options and
     * shows the stored answer.
     */
    public int tiType;
    private TextView tv_tiId;
    public LinearLayout error_layout;
    public LinearLayout subject_jx_layout;
    private RecyclerView lvAnswer;
    private LandLayoutVideo landLayoutVideo;
    private TextView tv_error_answer;
    public LinearLayout right_answer_layout;
    private TextView tv_right_answer;
    private TextView right_answer_content;
    private LinearLayout video_layout;
    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tv_tnum;

    /**
     * Static, so all instances share it. Each page-0 instance with a player video replaces it with
     * a new OrientationUtils tied to its own player.
     */
    public static OrientationUtils orientationUtils;
    private TextView tv_error_num;
    private TextView tvSure;
    /**
     * Becomes true on the first tap of a true/false or single-choice option. Every later bind then
     * reveals the answer and locks the rows, so only one answer is accepted.
     */
    private boolean isClick = false;

    /**
     * Packs the bean, page position and mode into arguments so the fragment can be rebuilt by the
     * framework; initView reads them back under the same keys.
     */
    public static AnimalReadFragment newInstance(ShunXuLianxiBean.DataBean param1, int position, int tiType) {
        AnimalReadFragment fragment = new AnimalReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putInt("position", position);
        args.putInt("tiType", tiType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index of the tapped single-choice option, -1 until a tap. It is only read while isClick is
     * true, and both are set in the same click handler.
     */
    private int ClickPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here, after inflation, because it looks up child views of this layout.
        view = inflater.inflate(R.layout.fragment_read, container, false);
        initView();
        return view;
    }

    /**
     * Replaced in initView by the bean's own questionitems reference, so the questionNum letters
     * written below land on the bean's items too.
     */
    private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list = new ArrayList<>();
    public ShunXuAdapter adapter;

    private void initView() {
        if (getArguments() != null) {
            // A missing position defaults to -1, which never equals 0, so media does not
            // auto-start in that case.
            subDataBean = (ShunXuLianxiBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            pos = getArguments().getInt("position", -1);
            tiType = getArguments().getInt("tiType", 1);
            list = subDataBean.questionitems;
        }
        tv_tiId = view.findViewById(R.id.tv_tiId);
        tv_tiId.setText(subDataBean.QuestionId + "");
        tv_error_answer = view.findViewById(R.id.tv_error_answer);
        error_layout = view.findViewById(R.id.error_layout);
        subject_jx_layout = view.findViewById(R.id.subject_jx_layout);
        lvAnswer = view.findViewById(R.id.lv_item_answer);
        landLayoutVideo = view.findViewById(R.id.landLayoutVideo);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        right_answer_content = view.findViewById(R.id.right_answer_content);
        video_layout = view.findViewById(R.id.video_layout);
        tvTitle = view.findViewById(R.id.tv_title);
        ivIcon = view.findViewById(R.id.iv_img);
        tv_tnum = view.findViewById(R.id.tv_tnum);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_error_num = view.findViewById(R.id.tv_error_num);
        right_answer_layout = view.findViewById(R.id.right_answer_layout);
        // In answering mode the correct-answer panel stays hidden until an answer is graded;
        // review mode shows it right away.
        if (tiType == 1) {
            right_answer_layout.setVisibility(View.GONE);
        } else {
            right_answer_layout.setVisibility(View.VISIBLE);
        }
        // The file type comes from the text after the last dot of ImagePath, lowercased. For
        // example "x/clip.MP4" splits into ["x/clip", "MP4"] and gives "mp4". A path with no dot
        // uses the whole string. The media itself is loaded from imgUrl, not ImagePath.
        if (!TextUtils.isEmpty(subDataBean.ImagePath)){
            String[] arr =   subDataBean.ImagePath.split("\\.");
            String suffix   =  arr[arr.length-1].toLowerCase();

            if (suffix.equals("mp4")){
                ivIcon.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                video_layout.removeAllViews();
                // Every MP4 page stores its URL, but only page 0 builds and starts a VideoView
                // now.
                mp4Url = subDataBean.imgUrl;
                if (pos==0){
                    playMp4(mp4Url);
                }

            }else {
                ivIcon.setVisibility(View.VISIBLE);
                // asGif makes Glide decode an animated drawable so the GIF plays in the ImageView.
                // Otherwise the same placeholder, error image and disk cache settings apply.
                if (suffix.equalsIgnoreCase("gif")) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1);
                    options.error(R.drawable.zw_pic1);
                    // RESOURCE caches the decoded result on disk, so revisiting the page does not
                    // decode the source again.
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).asGif().load(subDataBean.imgUrl).apply(options).into(ivIcon);
                } else {

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1);
                    options.error(R.drawable.zw_pic1);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).load(subDataBean.imgUrl).apply(options).into(ivIcon);
                }

            }

        }
        // The wrong-answer count badge appears only when errorCount is non-empty.
        if (TextUtils.isEmpty(subDataBean.errorCount)) {
            tv_error_num.setVisibility(View.GONE);
        } else {
            tv_error_num.setText("答错:" + subDataBean.errorCount);
        }
        // QuesType 1 and 2 grade on tap, so the confirm button is hidden. Only type 3,
        // multi-choice, needs tvSure to submit.
        if (subDataBean.QuesType == 1) {
            tv_tnum.setText("判断");
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 2) {
            tv_tnum.setText("单选");
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 3) {
            tv_tnum.setText("多选");
            tvSure.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(subDataBean.QuesTitle);
        // Replaces the shared static array with a fresh ten-slot one each time a page builds its
        // view.
        GlobalUtil.strMore = new String[10];
        // Sets each option's letter by index (item 0 gets "A", item 1 gets "B") and adds one "1"
        // to ls per correct option. ls.size() is later compared with the number of picks. strNum
        // has 17 letters, so at most 17 options fit.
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

        // The analysis panel is shown only when QuestionAnalysis is non-empty. The text is set
        // either way, with null shown as empty.
        if (subDataBean.QuestionAnalysis == null || subDataBean.QuestionAnalysis.equals("")) {
            subject_jx_layout.setVisibility(View.GONE);

        } else {
            subject_jx_layout.setVisibility(View.VISIBLE);

        }
        right_answer_content.setText(subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis);
        // Submitting a multi-choice answer only sets isOnMore and rebinds every row; the grading
        // itself happens in onBindViewHolder.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnMore = true;
                adapter.notifyDataSetChanged();
            }
        });

        // A VideoPath containing "/" selects the full player instead of the inline VideoView. Only
        // page 0 makes it visible and configures it here.
        if (!TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/")) {
            if (pos == 0) {
                landLayoutVideo.setVisibility(View.VISIBLE);
                orientationUtils = new OrientationUtils(getActivity(), landLayoutVideo);
                initPlayer(getActivity(), true, subDataBean.VideoPath, landLayoutVideo, orientationUtils);
            }
        }

    }

    /**
     * Builds a new adapter over the fragment's list, which also resets the adapter-held moreAnswer
     * and ownerAnswerPositionMap strings to empty.
     */
    public void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        adapter = new ShunXuAdapter(list);
        lvAnswer.setAdapter(adapter);
    }

    /**
     * Several bind branches still read IsCorrect from the fragment's own list by position, so lis
     * should match list in order and length.
     */
    public void setAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> lis) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        adapter = new ShunXuAdapter(lis);
        lvAnswer.setAdapter(adapter);
    }

    /**
     * Static, set true only in onPrepared and never cleared here. onDestroy releases the player
     * only after some player has reached the prepared state.
     */
    private static boolean isPlay;

    /**
     * Configures a player for the given URL. "is" turns on the player's bar and touch gestures in
     * both normal and full-screen views, and rotation stays off until playback is prepared.
     * Static, so it works only through its parameters and the shared isPlay flag.
     */
    public static void initPlayer(final Activity activity, final boolean is, String path, LandLayoutVideo videoView, OrientationUtils orientationUtils) {
        // Black placeholder thumbnail shown before the first frame.
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.mipmap.default_video_black);
        resolveNormalVideoUI(videoView);

        videoView.setIsBar(is);
        // Disabled first so the screen cannot rotate before the video is ready; onPrepared enables
        // it again.
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(cover)
                .setIsTouchWiget(is)
                .setRotateViewAuto(false)
                .setIsTouchWigetFull(is)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(path)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    // Returns the activity to portrait when the user leaves full screen.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // While the player is locked, screen rotation is off; unlocking turns it back
                    // on.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    // Progress updates are only logged.
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                }).build(videoView);

        // Replaces the stock full-screen action so the screen turns landscape before the player
        // opens its full-window view.
        videoView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoView.startWindowFullscreen(activity, true, true);
            }
        });
    }

    /**
     * Hides the player's own title and back button in the inline view.
     */
    private static void resolveNormalVideoUI(LandLayoutVideo videoView) {
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Inner, non-static adapter. Binding reads and writes the fragment's fields (tiType,
     * subDataBean, maps1, the counters and the answer panels), so binding one row can change views
     * outside that row.
     */
    public class ShunXuAdapter extends RecyclerView.Adapter<ShunXuAdapter.ViewHolder> {
        /**
         * Letters of the correct options, appended during grading binds, shown in tv_right_answer.
         */
        private String moreAnswer = "";
        /**
         * Letters the user picked, appended during grading binds and posted as a sticky event
         * after each append.
         */
        private String ownerAnswerPositionMap = "";
        /**
         * Never read; review mode compares against the bean's field of the same name.
         */
        private final String ownerAnswerPositionValueMap = "";
        private final List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList;

        public ShunXuAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList) {
            this.answerList = answerList;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // Each option row uses the item_shunxu layout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shunxu, null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            final ShunXuLianxiBean.DataBean.QuestionitemsBean answerListBean = answerList.get(position);
            viewHolder.tvTxt.setText(answerListBean.QuestionItem);
            // The circle shows the option letter assigned in initView.
            viewHolder.tv_txt_ck.setText(answerListBean.questionNum);

            if (tiType == 1) {
                viewHolder.layout.setClickable(true);
                // Each bind resets tvSure by question type. The graded multi-choice branch below
                // hides it again in the same bind.
                if (subDataBean.QuesType == 3) {
                    tvSure.setVisibility(View.VISIBLE);
                } else {
                    tvSure.setVisibility(View.GONE);
                }
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multi-choice taps toggle a row. The "checked" tag records its state, and
                        // maps1 maps the row index to "1" for a correct option or "0" for a wrong
                        // one. Unchecking removes the entry, so maps1.size() is the number of
                        // current picks.
                        if (subDataBean.QuesType != 1 && subDataBean.QuesType != 2) {
                            //多选题
                            if (String.valueOf(viewHolder.tv_txt_ck.getTag()).equals("checked")) {
                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#1c1c1c"));
                                viewHolder.tv_txt_ck.setTag("");
                                maps1.remove(position);
                            } else {
                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                viewHolder.tv_txt_ck.setTag("checked");
                                MoreClick = position;
                                if (list.get(position).IsCorrect == 0) {
                                    maps1.put(position, "0");

                                } else {
                                    maps1.put(position, "1");
                                }
                            }
                        } else {
                            //正常题型
                            isClick = true;
                            // Sticky event text is the prefix, page and option joined by commas.
                            // Tapping option 1 on page 3 posts "<prefix>,3,1".
                            EventBus.getDefault().postSticky(EvantAction.mSelectedPosition + "," + pos + "," + position);

                            ClickPosition = position;
                            // A correct tap turns green and reports isError "0"; a wrong one turns
                            // red and reports "1". Either way notifyDataSetChanged rebinds every
                            // row with isClick set, which reveals the correct option and locks all
                            // rows.
                            if (answerListBean.IsCorrect == 1) {

                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                addQuestionInfo("0");
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(EvantAction.rightnum);

                            } else {
                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                adapter.notifyDataSetChanged();
                                addQuestionInfo("1");
                                EventBus.getDefault().post(EvantAction.errornum);
                            }

                        }
                    }
                });
                // After a single-choice tap, the correct row turns green and its letter fills
                // tv_right_answer, while the tapped row, if wrong, stays red. The error panel
                // shows the tapped letter even when that tap was correct.
                if (isClick) {

                    if (list.get(position).IsCorrect == 1) {

                        viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_right_answer.setText(answerListBean.questionNum);
                    } else if (ClickPosition == position) {
                        viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                        viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    error_layout.setVisibility(View.VISIBLE);
                    tv_error_answer.setText(strNum[ClickPosition]);
                    right_answer_layout.setVisibility(View.VISIBLE);

                    if (subDataBean.QuestionAnalysis == null || subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.GONE);
                    } else {
                        subject_jx_layout.setVisibility(View.VISIBLE);
                    }

                    right_answer_content.setText(subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis);

                    // Locking each row on rebind stops a second answer being graded.
                    viewHolder.layout.setClickable(false);
                } else {

                    // Until a single answer is given, rows show the neutral grey circle.
                    viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                    viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                }

                // A row already picked in maps1 is drawn yellow on every bind, so recycled or
                // rebound views keep the selection.
                String res = maps1.get(position);
                if (!TextUtils.isEmpty(res)) {
                    viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                    viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Grading runs on every bind after tvSure. A picked correct row stays yellow, a
                // picked wrong row turns red, and unpicked rows show green or red by correctness.
                // moreAnswer ends up with every correct letter.
                if (isOnMore) {
                    if (!TextUtils.isEmpty(res)) {
                        ownerAnswerPositionMap = ownerAnswerPositionMap + answerListBean.questionNum + "  ";
                        EventBus.getDefault().postSticky(EvantAction.mSelectedMap + "," + pos + "," + ownerAnswerPositionMap);
                        if (res.equals("1")) {
                            moreAnswer = moreAnswer + answerListBean.questionNum + "  ";
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        if (list.get(position).IsCorrect == 1) {
                            moreAnswer = moreAnswer + answerListBean.questionNum + "  ";
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    // When the pick count equals the correct-option count, counts right and wrong
                    // picks as rows bind. Otherwise it counts a miss. With correct options A and C
                    // and picks A and B, row A posts rightnum (rightnum 1, err 0), then row B
                    // makes err 1 and posts errornum. With a single pick A, the counts differ (1
                    // vs 2) and only errornum posts.
                    if (!TextUtils.isEmpty(res)) {

                        if (maps1.size() == ls.size()) {
                            if (maps1.get(position).equals("0")) {
                                err++;

                            } else {
                                rightnum++;
                                if (rightnum == 1 && err == 0) {
                                    EventBus.getDefault().post(EvantAction.rightnum);
                                }
                            }
                            // senderr, errornum and the rightnum==1 test each fire once per
                            // fragment instance, because the counters are fields that are never
                            // reset.
                            if (err != 0 && rightnum != 0) {
                                senderr++;
                                if (senderr == 1) {
                                    EventBus.getDefault().post(EvantAction.errornum);
                                }
                            }
                        } else {
                            errornum++;
                            if (errornum == 1) {
                                EventBus.getDefault().post(EvantAction.errornum);
                            }

                        }

                    }
                    // After grading, both answer panels show: the picked letters as the user's
                    // answer and the collected correct letters.
                    error_layout.setVisibility(View.VISIBLE);
                    tv_error_answer.setText(ownerAnswerPositionMap);
                    right_answer_layout.setVisibility(View.VISIBLE);
                    tv_right_answer.setText(moreAnswer);
                    if (subDataBean.QuestionAnalysis == null || subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.GONE);
                    } else {
                        subject_jx_layout.setVisibility(View.VISIBLE);

                    }
                    right_answer_content.setText(subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis);
                    viewHolder.layout.setClickable(false);
                    tvSure.setVisibility(View.GONE);
                }
            } else {
                // Review mode: rows cannot be tapped and there is no confirm button.
                viewHolder.layout.setClickable(false);
                tvSure.setVisibility(View.GONE);
                // For true/false and single choice, the stored answer is an option index in text
                // form. For "2", row 2 turns red and the error panel shows "C". The correct row is
                // green. Without a stored index, wrong rows keep whatever background they already
                // had.
                if (subDataBean.QuesType == 1 || subDataBean.QuesType == 2) {

                    if (answerListBean.IsCorrect == 1) {
                        viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_right_answer.setText(answerListBean.questionNum);

                    } else {
                        if (subDataBean.mSelectedQuestionId != null && !subDataBean.mSelectedQuestionId.equals("")) {
                            if (Integer.valueOf(subDataBean.mSelectedQuestionId) == position) {
                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                error_layout.setVisibility(View.VISIBLE);
                                tv_error_answer.setText(strNum[(Integer.valueOf(subDataBean.mSelectedQuestionId))]);
                            } else {
                                viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                            }
                        }
                    }

                }else {
                    // Multi-choice with no stored picks shows the correct options in green, the
                    // rest in grey, and no error panel.
                    if (subDataBean.mSelectedMaps == null || subDataBean.mSelectedMaps.equals("")){
                        if (answerListBean.IsCorrect == 1) {
                            moreAnswer = moreAnswer + answerListBean.questionNum + "  ";

                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_right_answer.setText(moreAnswer);
                        } else {
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                        }

                        error_layout.setVisibility(View.GONE);
                    }else {
                        // With stored picks, every non-correct row is drawn red, whether or not it
                        // was picked.
                        if (answerListBean.IsCorrect == 1) {
                            moreAnswer = moreAnswer + answerListBean.questionNum + "  ";

                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_right_answer.setText(moreAnswer);
                        }else {
                            viewHolder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            viewHolder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }


                        // Both strings are ":"-separated. The error panel appears when their piece
                        // counts differ, or when a piece of ownerAnswerPositionValueMap is not a
                        // substring of mSelectedMaps. For "A:C" against "A:D", "D" is missing, so
                        // "A:C" is shown as the error.
                        String[] arr = subDataBean.mSelectedMaps.split(":");
                        String[] ettt   = subDataBean.ownerAnswerPositionValueMap.split(":");

                        if (ettt.length!=arr.length){
                            error_layout.setVisibility(View.VISIBLE);
                            tv_error_answer.setText(subDataBean.mSelectedMaps);
                        }else {
                            for (String e:ettt){
                                if (!subDataBean.mSelectedMaps.contains(e)){
                                    error_layout.setVisibility(View.VISIBLE);
                                    tv_error_answer.setText(subDataBean.mSelectedMaps);
                                }
                            }

                        }

                    }
                }

            }


        }

        /**
         * Holds the row container that takes clicks, the option text and the lettered circle whose
         * colour shows the state.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView tvTxt;
            TextView tv_txt_ck;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTxt = itemView.findViewById(R.id.tv_txt);
                tv_txt_ck = itemView.findViewById(R.id.tv_txt_ck);
                layout = itemView.findViewById(R.id.layout);

            }
        }

        @Override
        public int getItemCount() {
            return answerList.size();
        }
    }

    /**
     * Multi-choice grading counters shared across binds and adapter instances. They decide which
     * EventBus result events are posted.
     */
    private int rightnum;
    private int senderr;
    private int err;
    private int errornum;
    private final int isSure = -1;
    private int MoreClick = -1;
    private boolean isOnMore = false;
    /**
     * One entry per correct option, filled in initView; only its size is used.
     */
    private final List<String> ls = new ArrayList<>();
    /**
     * Option letters by index, used for row labels and for turning stored or tapped indexes back
     * into letters.
     */
    private final String[] strNum = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};

    /**
     * Records the result only when the stored "isLogin" value is 1. It sends isError, the user id
     * and the question id as strings through a new CollectPresenter. Logged-out users get no
     * record.
     */
    private void addQuestionInfo(String isError) {

        int userId = (Integer) SpUtils.get(getActivity(), "isLogin", 0);
        if (userId == 1) {
            int questionId = subDataBean.QuestionId;

            String userId1 = ReservoirUtils.getUserInfo().getUserId() + "";
            Map<String, Object> map = new HashMap<>();
            map.put("isError", isError);
            map.put("userId", userId1);
            map.put("questionId", questionId + "");
            CollectPresenter collectPresenter = new CollectPresenter(getContext());
            collectPresenter.addQuestionInfo(map);
        }


    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {

    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    /**
     * Multi-choice picks: option index to "1" for a correct option or "0" for a wrong one. Shared
     * by every adapter built on this fragment.
     */
    private final Map<Integer, String> maps1 = new HashMap<>();

    /**
     * Returns the full-window player when one is open, because that instance, not the inline view,
     * is the one playing.
     */
    private GSYVideoPlayer getCurPlay() {
        if (landLayoutVideo.getFullWindowPlayer() != null) {
            return landLayoutVideo.getFullWindowPlayer();
        }
        return landLayoutVideo;
    }

    /**
     * URL for the inline MP4 player, set in initView for MP4 pages.
     */
    private String mp4Url = "";


    /**
     * Teardown runs only for player-video pages. The player is released only once isPlay shows
     * playback was prepared, and the orientation listener is released whenever it exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/")) {
            if (isPlay) {
                getCurPlay().release();
            }
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
    }

    /**
     * Pauses whichever player instance is active, inline or full window.
     */
    public static void videoPause(LandLayoutVideo player) {
        player.getCurrentPlayer().onVideoPause();
    }


    private boolean isPause;

    /**
     * Pauses the active player on player-video pages so playback stops while the fragment is not
     * in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/")) {
            landLayoutVideo.getCurrentPlayer().onVideoPause();
            isPause = true;
        }

    }


    /**
     * Resumes the same player when the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/")) {
            landLayoutVideo.getCurrentPlayer().onVideoResume(false);
            isPause = false;
        }

    }

    /**
     * Swaps any earlier inline view for a new VideoView sized to fill the container, then plays
     * path from the start.
     */
    public void playMp4(String path) {
        video_layout.removeAllViews();
        VideoView videoView = new VideoView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoView.setLayoutParams(layoutParams);
        video_layout.addView(videoView);
        video_layout.setVisibility(View.VISIBLE);
        videoView.setVideoPath(path);// 设置播放源
        videoView.seekTo(0);
        videoView.requestFocus();//获取焦点
        videoView.start();//开始
    }

}
