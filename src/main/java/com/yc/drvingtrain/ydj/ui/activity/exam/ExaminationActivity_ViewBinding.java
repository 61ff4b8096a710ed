/*
 * Binds ExaminationActivity's six views by id into its fields and nulls them in unbind. Each
 * lookup throws if its id is missing from the layout or its view has the wrong class. unbind may
 * run only once.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class ExaminationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared by unbind to detect a repeat call.
   */
  private ExaminationActivity target;

  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
    this.target = target;

    target.CarType = Utils.findRequiredViewAsType(source, R.id.CarType, "field 'CarType'", TextView.class);
    target.examinaton_time_tv = Utils.findRequiredViewAsType(source, R.id.examinaton_time_tv, "field 'examinaton_time_tv'", TextView.class);
    target.rule_tv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'rule_tv'", TextView.class);
    target.qualified_tv = Utils.findRequiredViewAsType(source, R.id.qualified_tv, "field 'qualified_tv'", TextView.class);
    target.start_Examation_tv = Utils.findRequiredViewAsType(source, R.id.start_Examation_tv, "field 'start_Examation_tv'", TextView.class);
    target.ivimg = Utils.findRequiredViewAsType(source, R.id.ivimg, "field 'ivimg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExaminationActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CarType = null;
    target.examinaton_time_tv = null;
    target.rule_tv = null;
    target.qualified_tv = null;
    target.start_Examation_tv = null;
    target.ivimg = null;
  }
}
