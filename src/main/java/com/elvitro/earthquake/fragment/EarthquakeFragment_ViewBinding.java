/*
 * Connects EarthquakeFragment's @BindView fields to views in its inflated layout and later
 * releases them. The constructor looks each id up in source and casts it to the field's type;
 * Utils.findRequiredViewAsType fails with the quoted field name when a view is missing or of
 * another type. unbind nulls the same fields so the fragment no longer holds the views.
 */
package com.elvitro.earthquake.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class EarthquakeFragment_ViewBinding implements Unbinder {
  private EarthquakeFragment target;

  public EarthquakeFragment_ViewBinding(EarthquakeFragment target, View source) {
    this.target = target;

    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvFiltration = Utils.findRequiredViewAsType(source, R.id.tv_filtration, "field 'tvFiltration'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivScreening = Utils.findRequiredViewAsType(source, R.id.iv_screening, "field 'ivScreening'", ImageView.class);
  }

  @Override
  public void unbind() {
    EarthquakeFragment target = this.target;
    // The cleared target doubles as the already-unbound flag, so unbind can succeed only once per
    // binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionTitle = null;
    target.rlTitle = null;
    target.tvFiltration = null;
    target.tvUpdate = null;
    target.rvTool = null;
    target.tvHint = null;
    target.background = null;
    target.refreshLayout = null;
    target.ivScreening = null;
  }
}
