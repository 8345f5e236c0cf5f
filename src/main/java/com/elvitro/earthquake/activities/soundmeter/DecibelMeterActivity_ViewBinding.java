/*
 * Wires the decibel meter screen's views into the activity's fields and clears them again. Either
 * constructor finds each required view by its resource id under a source view and casts it to the
 * expected widget type. The one-argument form uses the activity window's decor view as that
 * source. unbind drops the activity reference first and then nulls every bound field, so it can
 * run only once per binding.
 */
package com.elvitro.earthquake.activities.soundmeter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.soundmeter.widget.SoundDiscView;

public class DecibelMeterActivity_ViewBinding implements Unbinder {
  private DecibelMeterActivity target;

  public DecibelMeterActivity_ViewBinding(DecibelMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DecibelMeterActivity_ViewBinding(DecibelMeterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // goes into that error message.
    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.soundDiscView = Utils.findRequiredViewAsType(source, R.id.soundDiscView, "field 'soundDiscView'", SoundDiscView.class);
    target.tvDbExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_db_explain1, "field 'tvDbExplain1'", TextView.class);
    target.tvDbExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_db_explain2, "field 'tvDbExplain2'", TextView.class);
    target.llDbExplain = Utils.findRequiredViewAsType(source, R.id.ll_db_explain, "field 'llDbExplain'", LinearLayout.class);
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'tvMaxValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_avg_value, "field 'tvAvgValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tv_min_value, "field 'tvMinValue'", TextView.class);
  }

  @Override
  public void unbind() {
    DecibelMeterActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.actionTitle = null;
    target.rlTitle = null;
    target.soundDiscView = null;
    target.tvDbExplain1 = null;
    target.tvDbExplain2 = null;
    target.llDbExplain = null;
    target.tvMaxValue = null;
    target.tvAvgValue = null;
    target.tvMinValue = null;
  }
}
