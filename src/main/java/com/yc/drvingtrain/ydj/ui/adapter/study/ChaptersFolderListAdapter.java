/*
 * Binds one row of a chapter-folder list to the course data for that chapter. The adapter supplies
 * the row layout and a holder that caches the row's child views. For each item, setItemData loads
 * the cover image and shows a studied/total count. It splits the directory name into two title
 * lines and picks a progress badge and caption from the item's status code.
 */
package com.yc.drvingtrain.ydj.ui.adapter.study;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareFolderBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;
import com.yc.drvingtrain.ydj.utils.GildeUtils;

import java.util.List;

/**
 * Relies on the inherited context field for image loading.
 */
public class ChaptersFolderListAdapter extends SuperBaseAdapter<GetCoursewareFolderBean.DataBean> {
    public ChaptersFolderListAdapter(Context context, List<GetCoursewareFolderBean.DataBean> list){
        super(context,list);
    }
    @Override
    public void setItemData(GetCoursewareFolderBean.DataBean item, Object obj,int position) {
        // Casts obj back to the holder type that getViewHolder creates, so obj must come from this
        // adapter.
        StudyVideoHolder holder= (StudyVideoHolder) obj;
        String url=item.getImagePath();
        GildeUtils.GuideLoadImageBitmap(context,url,holder.iv_icon);
        // Shows studied over total, for example 3 studied of 8 wares gives "3/8".
        holder.tv_num.setText(item.getStudyWareSize()+"/"+item.getWareSize());

        String name=item.getDirectoryName();
        // Splits on single spaces. "Chapter1 Signs" puts "Chapter1" in tv_title1 and "Signs" in
        // tv_title. Any tokens after the second are not shown, and a double space yields an empty
        // second token.
        String[] nameList=name.split(" ");
        if(nameList.length>=2){
            holder.tv_title1.setText(nameList[0]);
            holder.tv_title.setText(nameList[1]);
        }else{
            // A name with no space goes whole into the upper title, and the lower title is
            // cleared.
            holder.tv_title1.setText(item.getDirectoryName());
            holder.tv_title.setText("");
        }

        // Status -1 is unwatched, 0 is partly watched (naming the last ware studied), and 1 is
        // watched. Any other code changes neither the badge nor the caption.
        if(item.getStatusCode()==-1){
            holder.image_type.setBackgroundResource(R.drawable.vip_w);
            holder.tv_gk.setText("未观看视频");
        }
        if(item.getStatusCode()==0){
            holder.image_type.setBackgroundResource(R.drawable.vip_x);
            holder.tv_gk.setText("上次观看到"+item.getLastStudyWareName());
        }
        if(item.getStatusCode()==1){
            holder.image_type.setBackgroundResource(R.drawable.vip_y);
            holder.tv_gk.setText("已观看视频");
        }

    }

    @Override
    public Object getViewHolder(View view) {
        return new StudyVideoHolder(view);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_chapters_folder;
    }

    /**
     * Looks up each child view once per row view, so setItemData does no further view lookups.
     */
    private class StudyVideoHolder {
        private final View rootView;
        private ImageView iv_icon;
        private TextView tv_title1;
        private TextView tv_title;
        private TextView tv_num;
        private TextView tv_gk;
        private ImageView image_type;

        public StudyVideoHolder(View rootView) {
            this.rootView = rootView;
            this.iv_icon=(ImageView)rootView.findViewById(R.id.iv_icon);
            this.tv_title1=(TextView)rootView.findViewById(R.id.tv_title1);
            this.tv_title=(TextView)rootView.findViewById(R.id.tv_title);
            this.tv_num=(TextView)rootView.findViewById(R.id.tv_num);
            this.tv_gk=(TextView)rootView.findViewById(R.id.tv_gk);
            this.image_type=(ImageView)rootView.findViewById(R.id.image_type);
        }
    }
}
