/*
 * Connects ToolFragment's view fields to the views with matching ids inside an inflated layout,
 * and clears them again in unbind. The constructor fills the fields; unbind may be called only
 * once afterwards.
 */
package com.elvitro.earthquake.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class ToolFragment_ViewBinding implements Unbinder {
    private ToolFragment target;

    @UiThread
    public ToolFragment_ViewBinding(ToolFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message if the id is missing from
        // source or the view has another type.
        target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
        target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolFragment target = this.target;
        // Reading and clearing target first makes a second unbind fail loudly instead of silently
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBack = null;
        target.actionTitle = null;
        target.rlTitle = null;
        target.rvTool = null;
        target.background = null;
    }
}
