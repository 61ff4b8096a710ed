/*
 * Fills and clears AuthenticationActivity's annotated view fields for ButterKnife. The constructor
 * looks up each id under a root view and assigns it with a type check, and unbind sets every one
 * back to null.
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
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which marks the bindings as cleared.
   */
  private AuthenticationActivity target;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Without an explicit root, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name appears in that error.
    target.own_photo = Utils.findRequiredViewAsType(source, R.id.own_photo, "field 'own_photo'", ImageView.class);
    target.sfz_fm_photo = Utils.findRequiredViewAsType(source, R.id.sfz_fm_photo, "field 'sfz_fm_photo'", ImageView.class);
    target.sfz_zm_photo = Utils.findRequiredViewAsType(source, R.id.sfz_zm_photo, "field 'sfz_zm_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", ChangEditPassText.class);
    target.tv_sfz = Utils.findRequiredViewAsType(source, R.id.tv_sfz, "field 'tv_sfz'", ChangEditPassText.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.yes_authe = Utils.findRequiredViewAsType(source, R.id.yes_authe, "field 'yes_authe'", LinearLayout.class);
    target.no_authe = Utils.findRequiredViewAsType(source, R.id.no_authe, "field 'no_authe'", LinearLayout.class);
    target.own_photo_y = Utils.findRequiredViewAsType(source, R.id.own_photo_y, "field 'own_photo_y'", ImageView.class);
    target.sfz_fm_photo_y = Utils.findRequiredViewAsType(source, R.id.sfz_fm_photo_y, "field 'sfz_fm_photo_y'", ImageView.class);
    target.sfz_zm_photo_y = Utils.findRequiredViewAsType(source, R.id.sfz_zm_photo_y, "field 'sfz_zm_photo_y'", ImageView.class);
    target.tv_name_y = Utils.findRequiredViewAsType(source, R.id.tv_name_y, "field 'tv_name_y'", TextView.class);
    target.tv_sfz_y = Utils.findRequiredViewAsType(source, R.id.tv_sfz_y, "field 'tv_sfz_y'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind call fails here instead of nulling fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.own_photo = null;
    target.sfz_fm_photo = null;
    target.sfz_zm_photo = null;
    target.tv_name = null;
    target.tv_sfz = null;
    target.submit_btn = null;
    target.yes_authe = null;
    target.no_authe = null;
    target.own_photo_y = null;
    target.sfz_fm_photo_y = null;
    target.sfz_zm_photo_y = null;
    target.tv_name_y = null;
    target.tv_sfz_y = null;
  }
}
