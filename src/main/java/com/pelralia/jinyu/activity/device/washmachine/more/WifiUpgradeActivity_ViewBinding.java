/*
 * Binds WifiUpgradeActivity's layout. The constructor looks up five views by id into the
 * activity's fields and hooks the back icon and the upgrade button to onViewClicked through
 * debounced click listeners, keeping those two views. unbind nulls the fields and detaches both
 * listeners. It may run only once.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class WifiUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind is detected.
   */
  private WifiUpgradeActivity target;

  private View backView;

  private View upgradeView;

  /**
   * A missing id or a view of the wrong type throws IllegalStateException here, naming the field.
   */
  public WifiUpgradeActivity_ViewBinding(final WifiUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The upgrade button shares onViewClicked with the back icon, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiUpgradeActivity target = this.target;
    // Calling unbind twice fails at once instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvNewVersion = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.btnUpgrade = null;

    backView.setOnClickListener(null);
    backView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
