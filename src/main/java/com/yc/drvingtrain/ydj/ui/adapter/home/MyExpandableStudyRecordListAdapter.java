/*
 * Feeds an ExpandableListView with study records: each group is a named section, and its children
 * are the records in that group's value list. Counts and lookups treat a null group list or a null
 * value list as empty, while the two view methods read the lists directly and reuse any
 * convertView they are handed. Ids are plain positions and are declared unstable.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.DateTimeUtil;

import java.util.List;

public class MyExpandableStudyRecordListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference from the constructor, so the adapter reads whatever the caller later puts
     * in this list.
     */
    List<StudyRecoredListBean.DataBean> mExpandableModeList;
    private Context mContext;

    public MyExpandableStudyRecordListAdapter(List<StudyRecoredListBean.DataBean> groupList, Context mContext) {
        this.mExpandableModeList = groupList;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return mExpandableModeList == null ? 0 : mExpandableModeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mExpandableModeList == null)
            return 0;
        List<StudyRecoredListBean.DataBean.ValueBean> valueBean = mExpandableModeList.get(groupPosition).getValue();
        return valueBean == null ? 0 : valueBean.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableModeList == null ? null : mExpandableModeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mExpandableModeList == null)
            return null;
        List<StudyRecoredListBean.DataBean.ValueBean> valueBean = mExpandableModeList.get(groupPosition).getValue();
        return valueBean == null ? null : valueBean.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in each group, so they are unique only together with the group
     * position.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false applies its layout params without
        // adding the view, which the list does itself.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_study_record_group, parent, false);
        TextView titleTv = (TextView) convertView.findViewById(R.id.item_group_name_tv);
        titleTv.setText(mExpandableModeList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recored_video, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView part = (TextView) convertView.findViewById(R.id.tv_part);
        TextView drive_type = (TextView) convertView.findViewById(R.id.tv_drive_type);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView study_time = (TextView) convertView.findViewById(R.id.tv_study_time);
        StudyRecoredListBean.DataBean.ValueBean valueBean = mExpandableModeList.get(groupPosition).getValue().get(childPosition);
        title.setText(valueBean.getCourseware());
        // Builds the part label around the subject number, e.g. subject 2 gives 第2部分.
        part.setText("第" + valueBean.getSubject() + "部分");
        drive_type.setText(valueBean.getTrainType());
        // A null play time shows as empty; otherwise it is parsed to a long and reformatted as
        // month-day hour:minute.
        time.setText(valueBean.getPlayTime() == null ? "" : DateTimeUtil.chatDateFormat(DateTimeUtil.datahhmmToLong(valueBean.getPlayTime()), "MM-dd HH:mm"));
        // A zero or negative duration shows the fixed text 0 分 instead of being converted.
        study_time.setText(valueBean.getPlaybackDuration() <= 0 ? "0 分" : DateTimeUtil.timeConversion(valueBean.getPlaybackDuration()));
        // The tag holds the child position, so code that has only the row view can find which
        // child it shows.
        convertView.setTag(childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
