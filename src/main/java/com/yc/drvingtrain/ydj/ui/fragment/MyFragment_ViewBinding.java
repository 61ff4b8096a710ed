/*
 * Looks up every view MyFragment needs from a root view and stores each one in the fragment's
 * matching field, then clears those fields again on unbind. The constructor does all lookups at
 * once, so the fragment can use the fields only after it has run, and unbind must come once when
 * that view goes away. Both methods walk the same 33 fields in the same order, so a field added to
 * one list needs the same entry in the other.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.drvingtrain.ydj.sjz.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; the first unbind sets it to null, which is how a
   * second call is detected.
   */
  private MyFragment target;

  /**
   * Each lookup throws an exception naming the field if source has no view with that id or the
   * view is not of the given class. The layout inflated into source must therefore contain all of
   * these ids with matching widget types.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.drive_type = Utils.findRequiredViewAsType(source, R.id.drive_type, "field 'drive_type'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.rl_UpDataPass = Utils.findRequiredViewAsType(source, R.id.rl_updataPass, "field 'rl_UpDataPass'", RelativeLayout.class);
    target.rl_news = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    // The field rl_Exam is filled from the layout id rl_video. Some rl_ fields below hold a
    // LinearLayout rather than a RelativeLayout, so go by the id and class given here rather than
    // by the field name.
    target.rl_Exam = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_Exam'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.rl_opinion = Utils.findRequiredViewAsType(source, R.id.rl_opinion, "field 'rl_opinion'", RelativeLayout.class);
    target.rl_server = Utils.findRequiredViewAsType(source, R.id.rl_server, "field 'rl_server'", RelativeLayout.class);
    target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", LinearLayout.class);
    target.no_login_layout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'no_login_layout'", LinearLayout.class);
    target.yes_login_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_layout, "field 'yes_login_layout'", LinearLayout.class);
    target.username_login_n = Utils.findRequiredViewAsType(source, R.id.username_login_n, "field 'username_login_n'", LinearLayout.class);
    target.username_login_y = Utils.findRequiredViewAsType(source, R.id.username_login_y, "field 'username_login_y'", LinearLayout.class);
    target.yes_login_no_bind_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_no_bind_layout, "field 'yes_login_no_bind_layout'", LinearLayout.class);
    target.user_id_tv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'user_id_tv'", TextView.class);
    target.rz_y = Utils.findRequiredViewAsType(source, R.id.rz_y, "field 'rz_y'", TextView.class);
    target.rz_n = Utils.findRequiredViewAsType(source, R.id.rz_n, "field 'rz_n'", TextView.class);
    target.change_subject = Utils.findRequiredViewAsType(source, R.id.change_subject, "field 'change_subject'", TextView.class);
    target.studyPercent = Utils.findRequiredViewAsType(source, R.id.studyPercent, "field 'studyPercent'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.rl_ysxy = Utils.findRequiredViewAsType(source, R.id.rl_ysxy, "field 'rl_ysxy'", RelativeLayout.class);
    // This view comes from the SmartRefreshLayout library, so that class, not a platform view,
    // must sit under this id.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.kemuyi_tv = Utils.findRequiredViewAsType(source, R.id.kemuyi_tv, "field 'kemuyi_tv'", RadioButton.class);
    target.kemusi_tv = Utils.findRequiredViewAsType(source, R.id.kemusi_tv, "field 'kemusi_tv'", RadioButton.class);
    target.version_num = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'version_num'", TextView.class);
    target.rl_version_update = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rl_version_update'", RelativeLayout.class);
    target.rl_zhuxiao = Utils.findRequiredViewAsType(source, R.id.rl_zhuxiao, "field 'rl_zhuxiao'", LinearLayout.class);
  }

  /**
   * Copies the target into a local and nulls the field before clearing anything, so a second call
   * finds null and throws instead of running again. Afterwards the fragment holds no references to
   * the views it was bound to.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set back to null here, and any use of these fields
    // after unbind sees null.
    target.drive_type = null;
    target.userNameTv = null;
    target.iv_head = null;
    target.rl_UpDataPass = null;
    target.rl_news = null;
    target.rl_search = null;
    target.rl_Exam = null;
    target.rl_setting = null;
    target.rl_about = null;
    target.rl_opinion = null;
    target.rl_server = null;
    target.rl_clean = null;
    target.rl_close = null;
    target.no_login_layout = null;
    target.yes_login_layout = null;
    target.username_login_n = null;
    target.username_login_y = null;
    target.yes_login_no_bind_layout = null;
    target.user_id_tv = null;
    target.rz_y = null;
    target.rz_n = null;
    target.change_subject = null;
    target.studyPercent = null;
    target.hour = null;
    target.minute = null;
    target.rl_ysxy = null;
    target.smartRefresh = null;
    target.radio_group = null;
    target.kemuyi_tv = null;
    target.kemusi_tv = null;
    target.version_num = null;
    target.rl_version_update = null;
    target.rl_zhuxiao = null;
  }
}
