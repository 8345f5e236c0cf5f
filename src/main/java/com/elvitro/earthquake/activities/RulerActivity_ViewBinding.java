/*
 * Looks up the centimetre and foot RulerView fields of RulerActivity by id and assigns them, then
 * sets both back to null when unbind is called.
 */
package com.elvitro.earthquake.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.RulerView;

public class RulerActivity_ViewBinding implements Unbinder {
  private RulerActivity target;

  public RulerActivity_ViewBinding(RulerActivity target) {
    // The one-argument form binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RulerActivity_ViewBinding(RulerActivity target, View source) {
    this.target = target;

    // A required lookup: a view that is absent or of another type fails with an exception instead
    // of leaving null.
    target.rulerViewCm = Utils.findRequiredViewAsType(source, R.id.rulerViewCm, "field 'rulerViewCm'", RulerView.class);
    target.rulerViewFoot = Utils.findRequiredViewAsType(source, R.id.rulerViewFoot, "field 'rulerViewFoot'", RulerView.class);
  }

  @Override
  public void unbind() {
    RulerActivity target = this.target;
    // A second unbind fails, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerViewCm = null;
    target.rulerViewFoot = null;
  }
}
