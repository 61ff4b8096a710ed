/*
 * Binds the chapter list's ListView from id lv_list into ZhangJieListActivity, using the window
 * decor view as the default root, and clears it in unbind, which throws if called a second time.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;

public class ZhangJieListActivity_ViewBinding implements Unbinder {
  private ZhangJieListActivity target;

  public ZhangJieListActivity_ViewBinding(ZhangJieListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhangJieListActivity_ViewBinding(ZhangJieListActivity target, View source) {
    this.target = target;

    // Throws if lv_list is missing or is not a ListView.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    ZhangJieListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
