package com.yc.drvingtrain.ydj.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

/**
 * Connects HomeFragment's view fields to the views in its layout through ButterKnife. The
 * constructor looks up each view by ID under source and assigns it to the matching field. unbind
 * reverses this by nulling every field and the stored target.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each findRequiredViewAsType call throws if the ID is missing under source or the view is not
   * of the given class. So the layout must contain all twelve IDs with these types. The quoted
   * description names the field in that error.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.problem_more_layout = Utils.findRequiredViewAsType(source, R.id.problem_more_layout, "field 'problem_more_layout'", LinearLayout.class);
    target.no_login_layout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'no_login_layout'", LinearLayout.class);
    target.yes_login_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_layout, "field 'yes_login_layout'", LinearLayout.class);
    target.yes_login_no_bind_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_no_bind_layout, "field 'yes_login_no_bind_layout'", LinearLayout.class);
    target.tv_kemujd = Utils.findRequiredViewAsType(source, R.id.tv_kemujd, "field 'tv_kemujd'", TextView.class);
    target.drive_type = Utils.findRequiredViewAsType(source, R.id.drive_type, "field 'drive_type'", TextView.class);
    target.studyPercent = Utils.findRequiredViewAsType(source, R.id.studyPercent, "field 'studyPercent'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.problem_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.problem_mRecyclerView, "field 'problem_mRecyclerView'", RecyclerView.class);
    target.statusInstructions_layout = Utils.findRequiredViewAsType(source, R.id.statusInstructions_layout, "field 'statusInstructions_layout'", LinearLayout.class);
    target.tv_statusInstructions = Utils.findRequiredViewAsType(source, R.id.tv_statusInstructions, "field 'tv_statusInstructions'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no references to its destroyed views.
    target.problem_more_layout = null;
    target.no_login_layout = null;
    target.yes_login_layout = null;
    target.yes_login_no_bind_layout = null;
    target.tv_kemujd = null;
    target.drive_type = null;
    target.studyPercent = null;
    target.hour = null;
    target.minute = null;
    target.problem_mRecyclerView = null;
    target.statusInstructions_layout = null;
    target.tv_statusInstructions = null;
  }
}
