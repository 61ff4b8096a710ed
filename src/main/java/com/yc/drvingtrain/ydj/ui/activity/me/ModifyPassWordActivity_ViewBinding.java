/*
 * Connects ModifyPassWordActivity to its layout. It finds the three password EditTexts, the
 * oldPass_ll layout and modify_btn by id and assigns them to the activity's fields. It routes
 * clicks on the button to onViewClicked. unbind clears every field and removes the click listener.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class ModifyPassWordActivity_ViewBinding implements Unbinder {
  private ModifyPassWordActivity target;

  private View view7f0902a2;

  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPassWordActivity_ViewBinding(final ModifyPassWordActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.odlPass_et1 = Utils.findRequiredViewAsType(source, R.id.oldPass_et, "field 'odlPass_et1'", EditText.class);
    target.newsPass_et1 = Utils.findRequiredViewAsType(source, R.id.newsPass_et, "field 'newsPass_et1'", EditText.class);
    target.confirmPass_et1 = Utils.findRequiredViewAsType(source, R.id.confirmPass_et, "field 'confirmPass_et1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'modify_btn' and method 'onViewClicked'");
    target.modify_btn = Utils.castView(view, R.id.modify_btn, "field 'modify_btn'", Button.class);
    // Keeps the button so that unbind can detach its listener later.
    view7f0902a2 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.oldPass_ll = Utils.findRequiredViewAsType(source, R.id.oldPass_ll, "field 'oldPass_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.odlPass_et1 = null;
    target.newsPass_et1 = null;
    target.confirmPass_et1 = null;
    target.modify_btn = null;
    target.oldPass_ll = null;

    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
  }
}
