/*
 * Connects MapFragment's view fields to views in its layout and wires click handling for five of
 * them. The constructor fills each field by id, failing with the quoted description if a view is
 * missing or of the wrong type. The views with ids iv_map_layer, fl_add_zoom, fl_cut_zoom,
 * fl_current_location and tv_map_layer each get a DebouncingOnClickListener that forwards the
 * clicked view to target.viewClick, and each of those views is also kept in a numbered field.
 * unbind nulls every bound field and the target, then removes the five listeners through the kept
 * references; a second unbind throws because target is already null.
 */
package com.elvitro.earthquake.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.MapScaleView;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind treats null here as a repeated call.
   */
  private MapFragment target;

  /**
   * Kept only so unbind can reach the view and remove its click listener; the same holds for the
   * four fields below.
   */
  private View view2131230934;

  private View view2131230960;

  private View view2131230777;

  private View view2131230970;

  private View view2131230959;

  /**
   * target is final because the anonymous listeners capture this parameter; they keep calling the
   * fragment even after unbind nulls this.target, which is why unbind also detaches them.
   */
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.cbRoad = Utils.findRequiredViewAsType(source, R.id.cb_road, "field 'cbRoad'", CheckBox.class);
    // Looked up once and then cast, so one lookup serves both the field and the click listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_map_layer, "field 'ivMapLayer' and method 'viewClick'");
    target.ivMapLayer = Utils.castView(view, R.id.iv_map_layer, "field 'ivMapLayer'", ImageView.class);
    view2131230934 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, and doClick
    // passes the clicked view, so one viewClick method serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // ivAddZoom gets no listener here; the click listener goes on fl_add_zoom below.
    target.ivAddZoom = Utils.findRequiredViewAsType(source, R.id.iv_add_zoom, "field 'ivAddZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_zoom, "field 'flAddZoom' and method 'viewClick'");
    target.flAddZoom = Utils.castView(view, R.id.fl_add_zoom, "field 'flAddZoom'", FrameLayout.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ivCutZoom = Utils.findRequiredViewAsType(source, R.id.iv_cut_zoom, "field 'ivCutZoom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_cut_zoom, "field 'flCutZoom' and method 'viewClick'");
    target.flCutZoom = Utils.castView(view, R.id.fl_cut_zoom, "field 'flCutZoom'", FrameLayout.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    // ivZnz and ivGps get no listener here; only fl_current_location below does.
    target.ivZnz = Utils.findRequiredViewAsType(source, R.id.iv_znz, "field 'ivZnz'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_current_location, "field 'flCurrentLocation' and method 'viewClick'");
    target.flCurrentLocation = Utils.castView(view, R.id.fl_current_location, "field 'flCurrentLocation'", FrameLayout.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // MapScaleView is this app's own view class, bound the same way as the platform widgets.
    target.mpScale = Utils.findRequiredViewAsType(source, R.id.mp_scale, "field 'mpScale'", MapScaleView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_layer, "field 'tvMapLayer' and method 'viewClick'");
    target.tvMapLayer = Utils.castView(view, R.id.tv_map_layer, "field 'tvMapLayer'", TextView.class);
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The remaining views through llSearchList are bound without click handlers.
    target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
    target.rlAr = Utils.findRequiredViewAsType(source, R.id.rl_ar, "field 'rlAr'", RelativeLayout.class);
    target.ivScreening = Utils.findRequiredViewAsType(source, R.id.iv_screening, "field 'ivScreening'", ImageView.class);
    target.tvFiltration = Utils.findRequiredViewAsType(source, R.id.tv_filtration, "field 'tvFiltration'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", TextureView.class);
    target.ivArMap = Utils.findRequiredViewAsType(source, R.id.iv_ar_map, "field 'ivArMap'", ImageView.class);
    target.tvArMap = Utils.findRequiredViewAsType(source, R.id.tv_ar_map, "field 'tvArMap'", TextView.class);
    target.ivArScale = Utils.findRequiredViewAsType(source, R.id.iv_ar_scale, "field 'ivArScale'", ImageView.class);
    target.tvArScale = Utils.findRequiredViewAsType(source, R.id.tv_ar_scale, "field 'tvArScale'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.flUpdate = Utils.findRequiredViewAsType(source, R.id.fl_update, "field 'flUpdate'", FrameLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call fails at the check above instead of repeating the
    // work.
    this.target = null;

    // Nulls each field set in the constructor so the fragment stops referencing the views.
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
    target.rlAr = null;
    target.ivScreening = null;
    target.tvFiltration = null;
    target.tvUpdate = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.surface = null;
    target.ivArMap = null;
    target.tvArMap = null;
    target.ivArScale = null;
    target.tvArScale = null;
    target.ivUpdate = null;
    target.flUpdate = null;
    target.rvSearch = null;
    target.llSearchList = null;

    // Listeners are removed through the kept views, not the fragment fields, which are already
    // null at this point; this drops each listener's hold on the fragment.
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
  }
}
