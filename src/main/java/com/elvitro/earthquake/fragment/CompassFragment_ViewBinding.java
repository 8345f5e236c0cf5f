/*
 * Connects the compass screen's layout to CompassFragment fields: the constructor finds
 * twenty-three views by id in the source view, casting twenty-two to their declared types and
 * leaving vPointer as a plain View. unbind reverses this by nulling each of those fields and
 * clearing target, so it can run only once per binding, and a second call throws
 * IllegalStateException. findRequiredViewAsType throws if an id is absent or the view has another
 * type, so the layout and these fields must change together.
 */
package com.elvitro.earthquake.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.CompassView;
import com.elvitro.earthquake.view.scale.ZoomLayout;

public class CompassFragment_ViewBinding implements Unbinder {
  private CompassFragment target;

  public CompassFragment_ViewBinding(CompassFragment target, View source) {
    this.target = target;

    target.tvBright = Utils.findRequiredViewAsType(source, R.id.tv_bright, "field 'tvBright'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    // miui is cast to the custom CompassView, so the layout element with this id must be that
    // class or a subclass of it.
    target.miui = Utils.findRequiredViewAsType(source, R.id.miui, "field 'miui'", CompassView.class);
    target.ivWeaImg = Utils.findRequiredViewAsType(source, R.id.iv_wea_img, "field 'ivWeaImg'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llWeather = Utils.findRequiredViewAsType(source, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    target.tvLatText = Utils.findRequiredViewAsType(source, R.id.tv_lat_text, "field 'tvLatText'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'tvLongText'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvHpa = Utils.findRequiredViewAsType(source, R.id.tv_hpa, "field 'tvHpa'", TextView.class);
    target.tvAltitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude, "field 'tvAltitude'", TextView.class);
    target.tvMagneticField = Utils.findRequiredViewAsType(source, R.id.tv_magnetic_field, "field 'tvMagneticField'", TextView.class);
    target.ivAr = Utils.findRequiredViewAsType(source, R.id.iv_ar, "field 'ivAr'", ImageView.class);
    target.ivComp = Utils.findRequiredViewAsType(source, R.id.iv_comp, "field 'ivComp'", ImageView.class);
    target.ivShizi = Utils.findRequiredViewAsType(source, R.id.iv_shizi, "field 'ivShizi'", ImageView.class);
    target.ivJtou = Utils.findRequiredViewAsType(source, R.id.iv_jtou, "field 'ivJtou'", ImageView.class);
    // flIvComp must be a ZoomLayout in the layout for this cast to pass.
    target.flIvComp = Utils.findRequiredViewAsType(source, R.id.fl_iv_comp, "field 'flIvComp'", ZoomLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvToward = Utils.findRequiredViewAsType(source, R.id.tv_toward, "field 'tvToward'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    // vPointer uses findRequiredView without a type, so any View subclass in the layout fits.
    target.vPointer = Utils.findRequiredView(source, R.id.v_pointer, "field 'vPointer'");
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a view added above needs a matching line
    // in this list.
    target.tvBright = null;
    target.tvLock = null;
    target.miui = null;
    target.ivWeaImg = null;
    target.tvWeather = null;
    target.tvLocation = null;
    target.llWeather = null;
    target.tvLatText = null;
    target.tvLat = null;
    target.tvLongText = null;
    target.tvLong = null;
    target.tvHpa = null;
    target.tvAltitude = null;
    target.tvMagneticField = null;
    target.ivAr = null;
    target.ivComp = null;
    target.ivShizi = null;
    target.ivJtou = null;
    target.flIvComp = null;
    target.llSwitch = null;
    target.tvToward = null;
    target.tvDegree = null;
    target.vPointer = null;
  }
}
