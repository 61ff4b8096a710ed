/*
 * Looks up fourteen views of a SimulationActivity by resource id and stores each in a matching
 * field of the activity, then clears those fields again on unbind. A binding instance holds the
 * activity from construction until unbind, so unbind must run once, after the fields are last
 * needed.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;

public class SimulationActivity_ViewBinding implements Unbinder {
  private SimulationActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout; the layout must already be set for the lookups to succeed.
   */
  public SimulationActivity_ViewBinding(SimulationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimulationActivity_ViewBinding(SimulationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under the source view or the view is
    // not of the given class; the quoted text names the field in that error.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.ll_have = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'll_have'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.mSubjectCountTv = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv, "field 'mSubjectCountTv'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.Right, "field 'mRight'", TextView.class);
    target.mWrong = Utils.findRequiredViewAsType(source, R.id.Wrong, "field 'mWrong'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTime'", TextView.class);
    target.tvTimeB = Utils.findRequiredViewAsType(source, R.id.tv_timer_b, "field 'tvTimeB'", TextView.class);
    // The field llView receives the FrameLayout with id camera_preview1.
    target.llView = Utils.findRequiredViewAsType(source, R.id.camera_preview1, "field 'llView'", FrameLayout.class);
    target.bottom_layout_b = Utils.findRequiredViewAsType(source, R.id.bottom_layout_b, "field 'bottom_layout_b'", RelativeLayout.class);
    target.mWrongB = Utils.findRequiredViewAsType(source, R.id.Wrong_b, "field 'mWrongB'", TextView.class);
    target.mRightB = Utils.findRequiredViewAsType(source, R.id.Right_b, "field 'mRightB'", TextView.class);
    target.mSubjectCountTvB = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv_b, "field 'mSubjectCountTvB'", TextView.class);
  }

  @Override
  public void unbind() {
    SimulationActivity target = this.target;
    // A second unbind on the same instance throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views, so the fields read null
    // after unbinding.
    target.empty = null;
    target.ll_have = null;
    target.recyclerView = null;
    target.mLayout = null;
    target.mSubjectCountTv = null;
    target.mRight = null;
    target.mWrong = null;
    target.tvTime = null;
    target.tvTimeB = null;
    target.llView = null;
    target.bottom_layout_b = null;
    target.mWrongB = null;
    target.mRightB = null;
    target.mSubjectCountTvB = null;
  }
}
