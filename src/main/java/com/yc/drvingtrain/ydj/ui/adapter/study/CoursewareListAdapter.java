/*
 * Binds a list of courseware rows and highlights one selected row. Each row shows a cover image, a
 * title, a duration reformatted from a colon-separated value, and a status badge. The highlight is
 * driven by thisPosition: the caller sets it, and each later bind compares the row index against
 * it to choose the background and title colour.
 */
package com.yc.drvingtrain.ydj.ui.adapter.study;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;
import com.yc.drvingtrain.ydj.utils.GildeUtils;

import java.util.List;

public class CoursewareListAdapter extends SuperBaseAdapter<GetCoursewareBean.DataBean> {

    /**
     * Index of the highlighted row. The initial -1 matches no row index, so nothing is highlighted
     * until a position is set.
     */
    private int thisPosition=-1;
    public CoursewareListAdapter(Context context, List<GetCoursewareBean.DataBean> list){
        super(context,list);
    }

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index. The highlight changes when rows are next bound by setItemData.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public void setItemData(GetCoursewareBean.DataBean item, Object obj, int position) {
        StudyVideoHolder holder= (StudyVideoHolder) obj;
        String url=item.getImagePath();
        GildeUtils.GuideLoadImageBitmap(context,url,holder.iv_icon);
        holder.tv_title.setText(item.getCourseware());
        // A null or empty duration both show "--" instead of a time.
        if(item.getDataduration()!=null){
            String str=item.getDataduration();
            if(!str.equals("")){
                // Expects at least three parts in hour:minute:second order.
                String[] durationList=item.getDataduration().split(":");
                String hour="";
                // An hour part of exactly "00" is dropped. "01" is kept with the hour suffix.
                if(!durationList[0].equals("00")){
                    hour=durationList[0]+"时";
                }
                String minute="";
                // A minute part of exactly "00" is likewise dropped. For "00:05:30", the hour is
                // skipped, the minute becomes "05分" and the second becomes "30秒", giving "05分30秒".
                if(!durationList[1].equals("00")){
                    minute=durationList[1]+"分";
                }
                // Seconds are always shown, even when they are "00", so "00:00:00" still yields
                // "00秒".
                String sencod=durationList[2]+"秒";
                holder.tv_num.setText(""+hour+minute+sencod);
            }else{
                holder.tv_num.setText("--");
            }
        }else{
            holder.tv_num.setText("--");
        }
        // Badge choice matches the chapter list: -1, 0 and 1 each map to one drawable, and any
        // other code leaves the badge as it was.
        if(item.getStatusCode()==-1){
            holder.image_type.setBackgroundResource(R.drawable.vip_w);
        }
        if(item.getStatusCode()==0){
            holder.image_type.setBackgroundResource(R.drawable.vip_x);
        }
        if(item.getStatusCode()==1){
            holder.image_type.setBackgroundResource(R.drawable.vip_y);
        }

        // Both branches set the background and the title colour. This keeps a reused row view from
        // carrying the selected style into an unselected row.
        if(position==getthisPosition()){
            holder.content_layout.setBackgroundResource(R.drawable.shape_color_red_8dp);
            holder.tv_title.setTextColor(Color.parseColor("#50ABFC"));
        }else{
            holder.content_layout.setBackgroundResource(R.drawable.shape_color_white_8dp);
            holder.tv_title.setTextColor(Color.parseColor("#FF393939"));
        }

    }

    @Override
    public Object getViewHolder(View view) {
        return new StudyVideoHolder(view);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_courseware;
    }

    /**
     * Caches the row's child views, including the frame whose background marks selection.
     */
    private class StudyVideoHolder {
        private final View rootView;
        private ImageView iv_icon;
        private TextView tv_title;
        private  ImageView image_type;
        private TextView tv_num;
        private FrameLayout content_layout;

        public StudyVideoHolder(View rootView) {
            this.rootView = rootView;
            this.iv_icon=(ImageView)rootView.findViewById(R.id.iv_icon);
            this.tv_title=(TextView)rootView.findViewById(R.id.tv_title);
            this.image_type=(ImageView)rootView.findViewById(R.id.image_type);
            this.tv_num=(TextView)rootView.findViewById(R.id.tv_num);
            this.content_layout=(FrameLayout)rootView.findViewById(R.id.content_layout);
        }
    }
}
