/*
 * Wires EarthquakeActivity's view fields to views found by id under a root view, and routes clicks
 * on five of those views to the activity's viewClick method. The one-argument constructor uses the
 * window's decor view as that root, so the activity's content view must already be set. Each
 * clickable view is also kept in a field of this binder, so unbind can detach its listener after
 * clearing the activity's fields. unbind may run only once per binder.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.MapScaleView;

public class EarthquakeActivity_ViewBinding implements Unbinder {
  private EarthquakeActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity's own field for this view is
   * nulled separately.
   */
  private View ivMapLayerView;

  private View flAddZoomView;

  private View flCutZoomView;

  private View flCurrentLocationView;

  private View tvMapLayerView;

  public EarthquakeActivity_ViewBinding(EarthquakeActivity target) {
    // Searches from the decor view, so it must run after setContentView or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public EarthquakeActivity_ViewBinding(final EarthquakeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.cbRoad = Utils.findRequiredViewAsType(source, R.id.cb_road, "field 'cbRoad'", CheckBox.class);
    // Views that also take a click are found once, cast for the activity field, then given a
    // listener. All five listeners call the same viewClick, so that method must tell them apart by
    // the view's id.
    view = Utils.findRequiredView(source, R.id.iv_map_layer, "field 'ivMapLayer' and method 'viewClick'");
    target.ivMapLayer = Utils.castView(view, R.id.iv_map_layer, "field 'ivMapLayer'", ImageView.class);
    ivMapLayerView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivAddZoom = Utils.findRequiredViewAsType(source, R.id.iv_add_zoom, "field 'ivAddZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_zoom, "field 'flAddZoom' and method 'viewClick'");
    target.flAddZoom = Utils.castView(view, R.id.fl_add_zoom, "field 'flAddZoom'", FrameLayout.class);
    flAddZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivCutZoom = Utils.findRequiredViewAsType(source, R.id.iv_cut_zoom, "field 'ivCutZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_cut_zoom, "field 'flCutZoom' and method 'viewClick'");
    target.flCutZoom = Utils.castView(view, R.id.fl_cut_zoom, "field 'flCutZoom'", FrameLayout.class);
    flCutZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    target.ivZnz = Utils.findRequiredViewAsType(source, R.id.iv_znz, "field 'ivZnz'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_current_location, "field 'flCurrentLocation' and method 'viewClick'");
    target.flCurrentLocation = Utils.castView(view, R.id.fl_current_location, "field 'flCurrentLocation'", FrameLayout.class);
    flCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mpScale = Utils.findRequiredViewAsType(source, R.id.mp_scale, "field 'mpScale'", MapScaleView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_layer, "field 'tvMapLayer' and method 'viewClick'");
    target.tvMapLayer = Utils.castView(view, R.id.tv_map_layer, "field 'tvMapLayer'", TextView.class);
    tvMapLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so a second unbind throws instead
    // of running again.
    EarthquakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbRoad = null;
    target.ivMapLayer = null;
    target.ivAddZoom = null;
    target.flAddZoom = null;
    target.ivCutZoom = null;
    target.flCutZoom = null;
    target.llZoom = null;
    target.ivZnz = null;
    target.ivGps = null;
    target.flCurrentLocation = null;
    target.navView = null;
    target.drawerLayout = null;
    target.mpScale = null;
    target.tvMapLayer = null;
    target.tvRoad = null;
    target.actionBack = null;

    // Listeners are removed through this binder's stored views, because the activity's fields were
    // already nulled above.
    ivMapLayerView.setOnClickListener(null);
    ivMapLayerView = null;
    flAddZoomView.setOnClickListener(null);
    flAddZoomView = null;
    flCutZoomView.setOnClickListener(null);
    flCutZoomView = null;
    flCurrentLocationView.setOnClickListener(null);
    flCurrentLocationView = null;
    tvMapLayerView.setOnClickListener(null);
    tvMapLayerView = null;
  }
}
