/*
 * Looks up each @BindView view of UserBindActivit by id, stores it in the activity's field, and
 * clears all of them again on unbind. The one-argument constructor searches from the activity
 * window's decor view. findRequiredViewAsType fails when a view is missing or has the wrong type,
 * so the layout must contain all 13 ids with matching widget classes.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class UserBindActivit_ViewBinding implements Unbinder {
  private UserBindActivit target;

  public UserBindActivit_ViewBinding(UserBindActivit target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserBindActivit_ViewBinding(UserBindActivit target, View source) {
    this.target = target;

    target.rz_name = Utils.findRequiredViewAsType(source, R.id.rz_name, "field 'rz_name'", TextView.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.car_type_tv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'car_type_tv'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.red_star_tv = Utils.findRequiredViewAsType(source, R.id.red_star_tv, "field 'red_star_tv'", TextView.class);
    target.unbind_btn = Utils.findRequiredViewAsType(source, R.id.unbind_btn, "field 'unbind_btn'", Button.class);
    target.bind_btn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bind_btn'", Button.class);
    target.bind_unclick_btn = Utils.findRequiredViewAsType(source, R.id.bind_unclick_btn, "field 'bind_unclick_btn'", Button.class);
    target.car_type_image = Utils.findRequiredViewAsType(source, R.id.car_type_image, "field 'car_type_image'", ImageView.class);
    target.car_layout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'car_layout'", LinearLayout.class);
    target.rz_y_layout = Utils.findRequiredViewAsType(source, R.id.rz_y_layout, "field 'rz_y_layout'", LinearLayout.class);
    target.rz_n_layout = Utils.findRequiredViewAsType(source, R.id.rz_n_layout, "field 'rz_n_layout'", LinearLayout.class);
  }

  /**
   * Can run only once: the target reference is cleared first, and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    UserBindActivit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.rz_name = null;
    target.sex_tv = null;
    target.car_type_tv = null;
    target.tv_mobile = null;
    target.tv_school = null;
    target.red_star_tv = null;
    target.unbind_btn = null;
    target.bind_btn = null;
    target.bind_unclick_btn = null;
    target.car_type_image = null;
    target.car_layout = null;
    target.rz_y_layout = null;
    target.rz_n_layout = null;
  }
}
