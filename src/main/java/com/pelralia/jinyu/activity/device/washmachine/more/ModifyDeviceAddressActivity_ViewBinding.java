/*
 * Wires the address-editing screen's views to its fields. It looks up the back button, area text,
 * detail-address text and detail-address row in the source view and assigns them to the target
 * activity. Clicks on three of them go to its single onViewClicked handler. The constructor must
 * run before the activity touches those fields, and unbind undoes every assignment and listener
 * exactly once.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ModifyDeviceAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that bindings are live.
   */
  private ModifyDeviceAddressActivity target;

  private View backView;

  private View areaView;

  private View detailAddressView;

  /**
   * Each findRequiredView call throws when the id is absent from the layout and names the field in
   * the message, so a layout edit that drops one of these ids fails here at bind time.
   */
  public ModifyDeviceAddressActivity_ViewBinding(final ModifyDeviceAddressActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    backView = view;
    // Debounced listener: a click that arrives before the previous click's reset has been posted
    // back to the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_tv, "field 'mAreaTv' and method 'onViewClicked'");
    target.mAreaTv = Utils.castView(view, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display only, so this view gets no listener and no stored reference to clear later.
    target.mDetailAddressTv = Utils.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'mDetailAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_address_rl, "field 'mDetailAddressRl' and method 'onViewClicked'");
    target.mDetailAddressRl = Utils.castView(view, R.id.detail_address_rl, "field 'mDetailAddressRl'", RelativeLayout.class);
    detailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDeviceAddressActivity target = this.target;
    // A second unbind call throws here instead of running the null-outs again on already cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mAreaTv = null;
    target.mDetailAddressTv = null;
    target.mDetailAddressRl = null;

    backView.setOnClickListener(null);
    backView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    detailAddressView.setOnClickListener(null);
    detailAddressView = null;
  }
}
