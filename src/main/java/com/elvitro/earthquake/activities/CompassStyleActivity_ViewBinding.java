/*
 * Binds CompassStyleActivity's back button, title text, title bar and style list from the layout
 * by id, and nulls them on unbind. Each lookup uses ButterKnife's required-view helper, which
 * throws when an id is missing or has a different type, so the layout and the field types must
 * match.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class CompassStyleActivity_ViewBinding implements Unbinder {
  private CompassStyleActivity target;

  @UiThread
  public CompassStyleActivity_ViewBinding(CompassStyleActivity target) {
    // Defaults to the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompassStyleActivity_ViewBinding(CompassStyleActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassStyleActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.rvList = null;
  }
}
