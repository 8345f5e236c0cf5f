/*
 * Assigns EarthquakeEarlyWarningActivity's six view fields from views found by id under a root
 * view, and nulls them again on unbind. No listeners are attached here.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class EarthquakeEarlyWarningActivity_ViewBinding implements Unbinder {
  private EarthquakeEarlyWarningActivity target;

  public EarthquakeEarlyWarningActivity_ViewBinding(EarthquakeEarlyWarningActivity target) {
    // Searches from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EarthquakeEarlyWarningActivity_ViewBinding(EarthquakeEarlyWarningActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EarthquakeEarlyWarningActivity target = this.target;
    // A second unbind on the same binder throws here before anything is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.tvConfirm = null;
    target.tvWarning = null;
    target.background = null;
  }
}
