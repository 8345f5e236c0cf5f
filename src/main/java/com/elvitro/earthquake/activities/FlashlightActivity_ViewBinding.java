/*
 * Assigns FlashlightActivity's nine view fields from views found by id under a root view, and
 * nulls them again on unbind. Click handling is set up by the activity itself, not here.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class FlashlightActivity_ViewBinding implements Unbinder {
  private FlashlightActivity target;

  public FlashlightActivity_ViewBinding(FlashlightActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FlashlightActivity_ViewBinding(FlashlightActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBag = Utils.findRequiredViewAsType(source, R.id.iv_bag, "field 'ivBag'", ImageView.class);
    target.cbFlashLight = Utils.findRequiredViewAsType(source, R.id.cb_flash_light, "field 'cbFlashLight'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.cbSos = Utils.findRequiredViewAsType(source, R.id.cb_sos, "field 'cbSos'", ImageView.class);
    target.flFlashLight = Utils.findRequiredViewAsType(source, R.id.fl_flash_light, "field 'flFlashLight'", FrameLayout.class);
    target.flSos = Utils.findRequiredViewAsType(source, R.id.fl_sos, "field 'flSos'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FlashlightActivity target = this.target;
    // A second unbind on the same binder throws here before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.ivBag = null;
    target.cbFlashLight = null;
    target.background = null;
    target.cbSos = null;
    target.flFlashLight = null;
    target.flSos = null;
  }
}
