/*
 * Binds the detail-address screen's views to the activity's fields. Clicks on the back icon, save
 * text and clear icon are sent to onViewClicked, while the title text and the address field are
 * only assigned. unbind reverses this once, clearing the fields and detaching the three click
 * listeners whose views it kept.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ModifyDeviceDetailAdressActivity_ViewBinding implements Unbinder {
  private ModifyDeviceDetailAdressActivity target;

  private View ivBackView;

  private View tvSaveView;

  private View clearView;

  /**
   * Lookups throw at bind time when an id is missing from the layout, so the activity can treat
   * every bound field as non-null until unbind.
   */
  public ModifyDeviceDetailAdressActivity_ViewBinding(final ModifyDeviceDetailAdressActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: a click that arrives before the previous click's reset has been posted back to
    // the main thread is ignored, so a burst of taps on save cannot all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviceAddressEt = Utils.findRequiredViewAsType(source, R.id.device_address_et, "field 'deviceAddressEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyDeviceDetailAdressActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the view fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.clearIv = null;
    target.deviceAddressEt = null;

    // Listeners are detached so the views stop holding the anonymous classes that capture the
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
