/*
 * Attaches four views of an ErrorCollectActivity to its fields and later clears them. Both
 * constructors store the target. The one-argument form searches under the window's decor view, and
 * the two-argument form searches under any given root view. unbind nulls the same four fields and
 * can succeed only once.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class ErrorCollectActivity_ViewBinding implements Unbinder {
  private ErrorCollectActivity target;

  /**
   * Uses the whole window as the search root, so the layout must already be set before this
   * binding is created.
   */
  public ErrorCollectActivity_ViewBinding(ErrorCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorCollectActivity_ViewBinding(ErrorCollectActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, ButterKnife
    // throws, and the quoted field name appears in the message.
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    target.error_num = Utils.findRequiredViewAsType(source, R.id.error_num, "field 'error_num'", TextView.class);
    target.collect_layout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collect_layout'", LinearLayout.class);
    target.collect_num = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collect_num'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorCollectActivity target = this.target;
    // A second call finds target already null and throws. Copying target to a local first lets the
    // fields be cleared after the shared reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error_layout = null;
    target.error_num = null;
    target.collect_layout = null;
    target.collect_num = null;
  }
}
