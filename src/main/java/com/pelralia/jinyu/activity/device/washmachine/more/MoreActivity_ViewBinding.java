/*
 * Binds the views of MoreActivity's layout to the activity's fields and sends their events back to
 * it. Six clickable views (the back icon and five rows) forward clicks to onViewClicked, and two
 * check boxes forward checked changes to onCheckedChanged. The constructor finds each view by id
 * in source, casts it, assigns it, and keeps each view that has a listener in a private field.
 * unbind then clears every target field and detaches those listeners. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is null after unbind, which is how a second unbind
   * is detected.
   */
  private MoreActivity target;

  /**
   * Views with listeners are also kept here, apart from the target's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View backView;

  private View deviceNameView;

  private View deviceAddressView;

  private View laundryExpertView;

  private View wifiUpgradeView;

  private View helpView;

  private View lightView;

  private View voiceView;

  /**
   * Each findRequired call throws IllegalStateException naming the field when the id is missing
   * from source, so a layout without any of these ids fails here instead of at first use.
   */
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message. One lookup serves both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener blocks further clicks on any debounced view until a re-enable
    // posted at the first click has run on the main thread, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six click listeners call the same onViewClicked, so the view passed in is the only
        // way to tell the rows apart.
        target.onViewClicked(v);
      }
    });
    // Display-only text views get no listener, so they are assigned directly and no reference is
    // kept.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDeviceNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_name_rl, "field 'mDeviceNameRl' and method 'onViewClicked'");
    target.mDeviceNameRl = Utils.castView(view, R.id.device_name_rl, "field 'mDeviceNameRl'", RelativeLayout.class);
    deviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDeviceAddressTv = Utils.findRequiredViewAsType(source, R.id.device_address_tv, "field 'mDeviceAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_address_rl, "field 'mDeviceAddressRl' and method 'onViewClicked'");
    target.mDeviceAddressRl = Utils.castView(view, R.id.device_address_rl, "field 'mDeviceAddressRl'", RelativeLayout.class);
    deviceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.laundry_expert_rl, "field 'mLaundryExpertRl' and method 'onViewClicked'");
    target.mLaundryExpertRl = Utils.castView(view, R.id.laundry_expert_rl, "field 'mLaundryExpertRl'", RelativeLayout.class);
    laundryExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_upgrade_rl, "field 'mWifiUpgradeRl' and method 'onViewClicked'");
    target.mWifiUpgradeRl = Utils.castView(view, R.id.wifi_upgrade_rl, "field 'mWifiUpgradeRl'", RelativeLayout.class);
    wifiUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_rl, "field 'mHelpRl' and method 'onViewClicked'");
    target.mHelpRl = Utils.castView(view, R.id.help_rl, "field 'mHelpRl'", RelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A checked-change listener, unlike a click listener, also fires when code calls setChecked,
    // not only on taps.
    view = Utils.findRequiredView(source, R.id.cb_light, "field 'cbLight' and method 'onCheckedChanged'");
    target.cbLight = Utils.castView(view, R.id.cb_light, "field 'cbLight'", CheckBox.class);
    lightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes share onCheckedChanged, and buttonView tells which one changed.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cbVoice' and method 'onCheckedChanged'");
    target.cbVoice = Utils.castView(view, R.id.cb_voice, "field 'cbVoice'", CheckBox.class);
    voiceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Nulling the fields lets the activity drop its views, and detaching the listeners releases the
   * anonymous classes that hold target.
   */
  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second call finds target already null and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.mDeviceNameTv = null;
    target.mDeviceNameRl = null;
    target.mDeviceAddressTv = null;
    target.mDeviceAddressRl = null;
    target.mLaundryExpertRl = null;
    target.mWifiUpgradeRl = null;
    target.mHelpRl = null;
    target.cbLight = null;
    target.cbVoice = null;

    // These view fields are non-null here, because the constructor throws rather than leave any of
    // them unset.
    backView.setOnClickListener(null);
    backView = null;
    deviceNameView.setOnClickListener(null);
    deviceNameView = null;
    deviceAddressView.setOnClickListener(null);
    deviceAddressView = null;
    laundryExpertView.setOnClickListener(null);
    laundryExpertView = null;
    wifiUpgradeView.setOnClickListener(null);
    wifiUpgradeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    ((CompoundButton) lightView).setOnCheckedChangeListener(null);
    lightView = null;
    ((CompoundButton) voiceView).setOnCheckedChangeListener(null);
    voiceView = null;
  }
}
