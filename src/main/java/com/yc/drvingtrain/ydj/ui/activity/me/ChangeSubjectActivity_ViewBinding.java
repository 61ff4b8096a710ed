/*
 * Assigns the four view fields of ChangeSubjectActivity from views found by id under a root view,
 * and nulls them again on unbind.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class ChangeSubjectActivity_ViewBinding implements Unbinder {
  private ChangeSubjectActivity target;

  public ChangeSubjectActivity_ViewBinding(ChangeSubjectActivity target) {
    // The default root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSubjectActivity_ViewBinding(ChangeSubjectActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.car_list = Utils.findRequiredViewAsType(source, R.id.car_list, "field 'car_list'", GridView.class);
    target.kemuyi_tv = Utils.findRequiredViewAsType(source, R.id.kemuyi_tv, "field 'kemuyi_tv'", RadioButton.class);
    target.kemusi_tv = Utils.findRequiredViewAsType(source, R.id.kemusi_tv, "field 'kemusi_tv'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ChangeSubjectActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.car_list = null;
    target.kemuyi_tv = null;
    target.kemusi_tv = null;
    target.radio_group = null;
  }
}
