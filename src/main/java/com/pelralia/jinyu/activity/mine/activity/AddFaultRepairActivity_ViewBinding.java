/*
 * Connects the fault-repair screen's layout to an AddFaultRepairActivity. The constructor finds
 * fifteen views by id inside source, casts each to its field's widget type and assigns it to the
 * target. For five of them (back button, device row, type row, detail-address row, appointment
 * button) it also installs a click listener that forwards to the target's single onViewClicked.
 * Those five views are kept in private fields because unbind needs them to detach the listeners
 * after the target's fields are gone. The constructor must run before unbind, and unbind may run
 * only once; it nulls every field it set, then every listener.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddFaultRepairActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and set to null by unbind, so null means the
   * bindings were already cleared.
   */
  private AddFaultRepairActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners, since the target's own
   * fields are nulled first and can't be used for that.
   */
  private View backBtnView;

  private View faultDeviceRlView;

  private View faultTypeRlView;

  private View rlDetailAddressView;

  private View btnAppointmentView;

  public AddFaultRepairActivity_ViewBinding(final AddFaultRepairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if back_btn is absent from source, and the
    // quoted text names the field and method in that error. A layout that drops the id therefore
    // fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the field type and the layout
    // widget must match.
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // A debouncing listener drops further clicks until a re-enable task posted to the main thread
    // has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler receives the clicked view itself, so one method can serve all five views by
        // branching on its id.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and cast in
    // one call with the same failure rules.
    target.tvTroubleDevice = Utils.findRequiredViewAsType(source, R.id.tv_trouble_device, "field 'tvTroubleDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fault_device_rl, "field 'faultDeviceRl' and method 'onViewClicked'");
    target.faultDeviceRl = Utils.castView(view, R.id.fault_device_rl, "field 'faultDeviceRl'", RelativeLayout.class);
    faultDeviceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTroubleType = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tvTroubleType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fault_type_rl, "field 'faultTypeRl' and method 'onViewClicked'");
    target.faultTypeRl = Utils.castView(view, R.id.fault_type_rl, "field 'faultTypeRl'", RelativeLayout.class);
    faultTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_detail_address, "field 'rlDetailAddress' and method 'onViewClicked'");
    target.rlDetailAddress = Utils.castView(view, R.id.rl_detail_address, "field 'rlDetailAddress'", RelativeLayout.class);
    rlDetailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", TextInputEditText.class);
    target.layoutTextinput = Utils.findRequiredViewAsType(source, R.id.layout_textinput, "field 'layoutTextinput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", GridView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etLinkedMan = Utils.findRequiredViewAsType(source, R.id.et_linked_man, "field 'etLinkedMan'", EditText.class);
    target.etLinkedPhone = Utils.findRequiredViewAsType(source, R.id.et_linked_phone, "field 'etLinkedPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    AddFaultRepairActivity target = this.target;
    // A second unbind fails fast here instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the guard above trips on any later call.
    this.target = null;

    // Nulling the target's fields lets the activity drop its references to the view tree; code in
    // the activity that reads these fields after unbind sees null.
    target.backBtn = null;
    target.tvTroubleDevice = null;
    target.faultDeviceRl = null;
    target.tvTroubleType = null;
    target.faultTypeRl = null;
    target.tvAddress = null;
    target.tvDetailAddress = null;
    target.rlDetailAddress = null;
    target.idEt = null;
    target.layoutTextinput = null;
    target.btnAppointment = null;
    target.gvImage = null;
    target.tvTitleName = null;
    target.etLinkedMan = null;
    target.etLinkedPhone = null;

    // Listeners are removed through the kept views, since the target fields were just nulled; each
    // view then loses the anonymous listener that points back to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    faultDeviceRlView.setOnClickListener(null);
    faultDeviceRlView = null;
    faultTypeRlView.setOnClickListener(null);
    faultTypeRlView = null;
    rlDetailAddressView.setOnClickListener(null);
    rlDetailAddressView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
  }
}
