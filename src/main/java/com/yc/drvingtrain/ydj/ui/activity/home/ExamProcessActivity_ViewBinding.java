/*
 * Attaches ExamProcessActivity's player and image fields to views by id, searching the window's
 * decor view or a given root. unbind clears both fields and throws if it is called again.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.player.LandLayoutVideo;

public class ExamProcessActivity_ViewBinding implements Unbinder {
  private ExamProcessActivity target;

  public ExamProcessActivity_ViewBinding(ExamProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamProcessActivity_ViewBinding(ExamProcessActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws, and the quoted field name
    // appears in the message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.url_image = Utils.findRequiredViewAsType(source, R.id.url_image, "field 'url_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.url_image = null;
  }
}
