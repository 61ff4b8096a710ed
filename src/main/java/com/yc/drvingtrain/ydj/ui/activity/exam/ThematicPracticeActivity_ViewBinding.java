/*
 * Binds ThematicPracticeActivity's sixteen view fields, the count texts, the clickable rows with
 * their _1 companions, the category grid and the empty view, then releases them on unbind. Either
 * constructor fills every field through Utils.findRequiredViewAsType, from the window's decor view
 * or from a given root, and a missing or wrongly typed view stops binding with an error naming the
 * field. The activity's initData, setListener and success all dereference these fields, so binding
 * must finish before they run.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.MyGridView;

public class ThematicPracticeActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; nulled by unbind, marking the bindings as cleared.
   */
  private ThematicPracticeActivity target;

  public ThematicPracticeActivity_ViewBinding(ThematicPracticeActivity target) {
    // Uses the full window hierarchy as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public ThematicPracticeActivity_ViewBinding(ThematicPracticeActivity target, View source) {
    this.target = target;

    // Layout ids and view classes must match these lookups exactly, or construction fails citing
    // the quoted field.
    target.mTvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'mTvTxt'", TextView.class);
    target.mTvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'mTvImg'", TextView.class);
    target.mTvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'mTvYes'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.tv_single = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tv_single'", TextView.class);
    target.tv_gif = Utils.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
    target.nr_pd_layout = Utils.findRequiredViewAsType(source, R.id.nr_pd_layout, "field 'nr_pd_layout'", LinearLayout.class);
    target.nr_dx_layout = Utils.findRequiredViewAsType(source, R.id.nr_dx_layout, "field 'nr_dx_layout'", LinearLayout.class);
    target.nr_morex_layout = Utils.findRequiredViewAsType(source, R.id.nr_morex_layout, "field 'nr_morex_layout'", LinearLayout.class);
    target.nr_morex_layout_1 = Utils.findRequiredViewAsType(source, R.id.nr_morex_layout_1, "field 'nr_morex_layout_1'", LinearLayout.class);
    target.st_wz_layout = Utils.findRequiredViewAsType(source, R.id.st_wz_layout, "field 'st_wz_layout'", LinearLayout.class);
    target.st_tp_layout = Utils.findRequiredViewAsType(source, R.id.st_tp_layout, "field 'st_tp_layout'", LinearLayout.class);
    target.st_dh_layout_1 = Utils.findRequiredViewAsType(source, R.id.st_dh_layout_1, "field 'st_dh_layout_1'", LinearLayout.class);
    target.st_dh_layout = Utils.findRequiredViewAsType(source, R.id.st_dh_layout, "field 'st_dh_layout'", LinearLayout.class);
    // mLvThem must be a MyGridView, the grid whose adapter and item clicks the activity sets up.
    target.mLvThem = Utils.findRequiredViewAsType(source, R.id.lv_them, "field 'mLvThem'", MyGridView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThematicPracticeActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so any later unbind call hits the guard.
    this.target = null;

    // Once cleared, the activity's click and response handlers would find null fields, so unbind
    // belongs at the end of the activity's life.
    target.mTvTxt = null;
    target.mTvImg = null;
    target.mTvYes = null;
    target.mTvMore = null;
    target.tv_single = null;
    target.tv_gif = null;
    target.nr_pd_layout = null;
    target.nr_dx_layout = null;
    target.nr_morex_layout = null;
    target.nr_morex_layout_1 = null;
    target.st_wz_layout = null;
    target.st_tp_layout = null;
    target.st_dh_layout_1 = null;
    target.st_dh_layout = null;
    target.mLvThem = null;
    target.empty = null;
  }
}
