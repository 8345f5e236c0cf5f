/*
 * Connects ArFragment's @BindView fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view and stores the cast result in the target's
 * field; unbind sets every field back to null.
 */
package com.elvitro.earthquake.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.CompassView;
import com.elvitro.earthquake.view.scale.ZoomLayout;

public class ArFragment_ViewBinding implements Unbinder {
  private ArFragment target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from the layout or has the wrong
   * type, and uses the quoted field description in the error message.
   */
  public ArFragment_ViewBinding(ArFragment target, View source) {
    this.target = target;

    target.miui = Utils.findRequiredViewAsType(source, R.id.miui, "field 'miui'", CompassView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLatText = Utils.findRequiredViewAsType(source, R.id.tv_lat_text, "field 'tvLatText'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'tvLongText'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.ivComp = Utils.findRequiredViewAsType(source, R.id.iv_comp, "field 'ivComp'", ImageView.class);
    target.ivShizi = Utils.findRequiredViewAsType(source, R.id.iv_shizi, "field 'ivShizi'", ImageView.class);
    target.ivJtou = Utils.findRequiredViewAsType(source, R.id.iv_jtou, "field 'ivJtou'", ImageView.class);
    target.flIvComp = Utils.findRequiredViewAsType(source, R.id.fl_iv_comp, "field 'flIvComp'", ZoomLayout.class);
    target.tvToward = Utils.findRequiredViewAsType(source, R.id.tv_toward, "field 'tvToward'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    // vPointer is declared as a plain View, so it is looked up without a type cast.
    target.vPointer = Utils.findRequiredView(source, R.id.v_pointer, "field 'vPointer'");
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", TextureView.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call throws
   * IllegalStateException. Clearing the fields releases the fragment's references to the old view
   * tree.
   */
  @Override
  public void unbind() {
    ArFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miui = null;
    target.tvLocation = null;
    target.tvLatText = null;
    target.tvLat = null;
    target.tvLongText = null;
    target.tvLong = null;
    target.ivComp = null;
    target.ivShizi = null;
    target.ivJtou = null;
    target.flIvComp = null;
    target.tvToward = null;
    target.tvDegree = null;
    target.vPointer = null;
    target.surface = null;
  }
}
