/*
 * Connects AdviceDetailsActivity's six annotated fields to views found under a root view, casting
 * each to TextView or LinearLayout as declared. The one-argument constructor takes the window's
 * decor view as the root. unbind nulls every field and drops the target so the activity is no
 * longer held; a repeat call throws.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class AdviceDetailsActivity_ViewBinding implements Unbinder {
  private AdviceDetailsActivity target;

  public AdviceDetailsActivity_ViewBinding(AdviceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceDetailsActivity_ViewBinding(AdviceDetailsActivity target, View source) {
    this.target = target;

    target.hf_time = Utils.findRequiredViewAsType(source, R.id.hf_time, "field 'hf_time'", TextView.class);
    target.hf_content = Utils.findRequiredViewAsType(source, R.id.hf_content, "field 'hf_content'", TextView.class);
    target.fk_time = Utils.findRequiredViewAsType(source, R.id.fk_time, "field 'fk_time'", TextView.class);
    target.fk_content = Utils.findRequiredViewAsType(source, R.id.fk_content, "field 'fk_content'", TextView.class);
    // The title view is looked up by butterknife.R.id.title, matching the id named in the
    // activity's annotation rather than one from the app's own R class.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.hf_layout = Utils.findRequiredViewAsType(source, R.id.hf_layout, "field 'hf_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdviceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hf_time = null;
    target.hf_content = null;
    target.fk_time = null;
    target.fk_content = null;
    target.title = null;
    target.hf_layout = null;
  }
}
