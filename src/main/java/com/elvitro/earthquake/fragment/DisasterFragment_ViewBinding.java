/*
 * Binds the four views of DisasterFragment: the constructor finds each id in the source view and
 * stores it in the fragment's field, and unbind nulls those fields again.
 */
package com.elvitro.earthquake.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class DisasterFragment_ViewBinding implements Unbinder {
  private DisasterFragment target;

  public DisasterFragment_ViewBinding(DisasterFragment target, View source) {
    this.target = target;

    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DisasterFragment target = this.target;
    // target acts as the bound flag, so calling unbind a second time throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references keeps the fragment from holding views after its layout is
    // destroyed.
    target.rvTool = null;
    target.tvHint = null;
    target.refreshLayout = null;
    target.background = null;
  }
}
