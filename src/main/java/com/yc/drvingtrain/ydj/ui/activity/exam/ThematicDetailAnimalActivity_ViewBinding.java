/*
 * Binds ThematicDetailAnimalActivity's fifteen view fields to their layout views and clears them
 * again on unbind. Construction goes through the decor view of the activity's window, or through a
 * caller-given root, and each field is filled by Utils.findRequiredViewAsType, which fails naming
 * the field when an id is absent or has the wrong class. The lookups match
 * ThematicDetailActivity's binder id for id, except that the second pager field here is named
 * readerViewPager_bt, so both layouts must carry the same ids.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;

public class ThematicDetailAnimalActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private ThematicDetailAnimalActivity target;

  public ThematicDetailAnimalActivity_ViewBinding(ThematicDetailAnimalActivity target) {
    // Default root is the whole window, so ids may sit anywhere in the content view.
    this(target, target.getWindow().getDecorView());
  }

  public ThematicDetailAnimalActivity_ViewBinding(ThematicDetailAnimalActivity target,
      View source) {
    this.target = target;

    // Any missing id or mismatched view class aborts binding with an error quoting the field name,
    // so layout edits must keep these ids and types in step.
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'mCollectIv'", CheckBox.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.mSubjectCountTv = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv, "field 'mSubjectCountTv'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.Right, "field 'mRight'", TextView.class);
    target.mWrong = Utils.findRequiredViewAsType(source, R.id.Wrong, "field 'mWrong'", TextView.class);
    target.ll_have = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'll_have'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.readerViewPager, "field 'readerViewPager'", ReaderViewPager.class);
    // Field name keeps the underscore form readerViewPager_bt, unlike readerViewPagerBt in
    // ThematicDetailActivity's binder.
    target.readerViewPager_bt = Utils.findRequiredViewAsType(source, R.id.readerViewPager_bt, "field 'readerViewPager_bt'", ReaderViewPager.class);
    target.bottom_layout_b = Utils.findRequiredViewAsType(source, R.id.bottom_layout_b, "field 'bottom_layout_b'", RelativeLayout.class);
    target.mWrongB = Utils.findRequiredViewAsType(source, R.id.Wrong_b, "field 'mWrongB'", TextView.class);
    target.mRightB = Utils.findRequiredViewAsType(source, R.id.Right_b, "field 'mRightB'", TextView.class);
    target.mSubjectCountTvB = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv_b, "field 'mSubjectCountTvB'", TextView.class);
    target.mCollectIvB = Utils.findRequiredViewAsType(source, R.id.collect_iv_b, "field 'mCollectIvB'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ThematicDetailAnimalActivity target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard above catches any later call.
    this.target = null;

    // After this the activity's view fields are all null, and any code still touching them would
    // fail.
    target.mCollectIv = null;
    target.mLayout = null;
    target.recyclerView = null;
    target.mSubjectCountTv = null;
    target.mRight = null;
    target.mWrong = null;
    target.ll_have = null;
    target.empty = null;
    target.readerViewPager = null;
    target.readerViewPager_bt = null;
    target.bottom_layout_b = null;
    target.mWrongB = null;
    target.mRightB = null;
    target.mSubjectCountTvB = null;
    target.mCollectIvB = null;
  }
}
