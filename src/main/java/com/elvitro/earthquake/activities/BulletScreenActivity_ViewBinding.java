/*
 * Looks up BulletScreenActivity's six views by id, stores them into its fields and clears them on
 * unbind. Lookup goes through ButterKnife's Utils, which throws if a view is missing or of the
 * wrong type, so the layout must contain every listed id.
 */
package com.elvitro.earthquake.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvitro.earthquake.R;

public class BulletScreenActivity_ViewBinding implements Unbinder {
  private BulletScreenActivity target;

  @UiThread
  public BulletScreenActivity_ViewBinding(BulletScreenActivity target) {
    // Without an explicit source, views are searched from the window's decor view, so the content
    // view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletScreenActivity_ViewBinding(BulletScreenActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AppCompatEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.tvBullet = Utils.findRequiredViewAsType(source, R.id.tv_bullet, "field 'tvBullet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletScreenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity after unbinding.
    this.target = null;

    target.actionBack = null;
    target.llBottom = null;
    target.etInput = null;
    target.btnSubmit = null;
    target.background = null;
    target.tvBullet = null;
  }
}
