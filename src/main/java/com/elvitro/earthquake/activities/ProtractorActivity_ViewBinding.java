/*
 * Binds the surface view, the toggle button and the background frame of ProtractorActivity into
 * its fields. It looks them up by id, either from the window's decor view or from a given view,
 * and clears them again on unbind.
 */
package com.elvitro.earthquake.activities;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class ProtractorActivity_ViewBinding implements Unbinder {
  private ProtractorActivity target;

  public ProtractorActivity_ViewBinding(ProtractorActivity target) {
    // With no view given, the lookup searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ProtractorActivity_ViewBinding(ProtractorActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.cameraSwicth = Utils.findRequiredViewAsType(source, R.id.camera_swicth, "field 'cameraSwicth'", AppCompatToggleButton.class);
    target.flBag = Utils.findRequiredViewAsType(source, R.id.fl_bag, "field 'flBag'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProtractorActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surface = null;
    target.cameraSwicth = null;
    target.flBag = null;
  }
}
