/*
 * ButterKnife binding for MetalDetectingActivity. The constructor looks up each view by id under a
 * root view and assigns it to the matching field on the activity. unbind nulls those fields and
 * detaches the binding, and it may be called only once.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.CircleProgressView;

public class MetalDetectingActivity_ViewBinding implements Unbinder {
  private MetalDetectingActivity target;

  @UiThread
  public MetalDetectingActivity_ViewBinding(MetalDetectingActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetalDetectingActivity_ViewBinding(MetalDetectingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.totalMetalProgress = Utils.findRequiredViewAsType(source, R.id.totalMetalProgress, "field 'totalMetalProgress'", CircleProgressView.class);
    target.metalDetect = Utils.findRequiredViewAsType(source, R.id.metalDetect, "field 'metalDetect'", TextView.class);
    target.xz = Utils.findRequiredViewAsType(source, R.id.xz, "field 'xz'", TextView.class);
    target.yz = Utils.findRequiredViewAsType(source, R.id.yz, "field 'yz'", TextView.class);
    target.zz = Utils.findRequiredViewAsType(source, R.id.zz, "field 'zz'", TextView.class);
    target.qd = Utils.findRequiredViewAsType(source, R.id.qd, "field 'qd'", TextView.class);
  }

  @Override
  public void unbind() {
    MetalDetectingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.totalMetalProgress = null;
    target.metalDetect = null;
    target.xz = null;
    target.yz = null;
    target.zz = null;
    target.qd = null;
  }
}
