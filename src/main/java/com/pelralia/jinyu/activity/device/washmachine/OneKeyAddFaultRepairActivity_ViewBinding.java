/*
 * Binds the views of a fault-repair form screen to fields of its activity and sends clicks on
 * three of them to the activity's onViewClicked. The constructor looks up each view by resource id
 * inside the given source view, and Butterknife fails the binding if a view is missing or has the
 * wrong type. The three clickable views are also kept in this object's own fields. unbind must
 * follow construction and run at most once: it clears the activity's view fields and detaches the
 * click listeners, and a second call throws.
 */
package com.pelralia.jinyu.activity.device.washmachine;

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

public class OneKeyAddFaultRepairActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private OneKeyAddFaultRepairActivity target;

  /**
   * Kept here so unbind can still reach the view and remove its listener after the activity's
   * field has been cleared.
   */
  private View backBtnView;

  private View rlDetailAddressView;

  private View btnAppointmentView;

  public OneKeyAddFaultRepairActivity_ViewBinding(final OneKeyAddFaultRepairActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, so one handler on the activity can serve all three
        // clickable views.
        target.onViewClicked(v);
      }
    });
    target.tvTroubleDevice = Utils.findRequiredViewAsType(source, R.id.tv_trouble_device, "field 'tvTroubleDevice'", TextView.class);
    target.faultDeviceRl = Utils.findRequiredViewAsType(source, R.id.fault_device_rl, "field 'faultDeviceRl'", RelativeLayout.class);
    target.tvTroubleType = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tvTroubleType'", TextView.class);
    target.faultTypeRl = Utils.findRequiredViewAsType(source, R.id.fault_type_rl, "field 'faultTypeRl'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    // The description names both the field and the method, so a missing-view error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_detail_address, "field 'rlDetailAddress' and method 'onViewClicked'");
    target.rlDetailAddress = Utils.castView(view, R.id.rl_detail_address, "field 'rlDetailAddress'", RelativeLayout.class);
    rlDetailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", TextInputEditText.class);
    target.layoutTextinput = Utils.findRequiredViewAsType(source, R.id.layout_textinput, "field 'layoutTextinput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    btnAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", GridView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etLinkedMan = Utils.findRequiredViewAsType(source, R.id.et_linked_man, "field 'etLinkedMan'", EditText.class);
    target.etLinkedPhone = Utils.findRequiredViewAsType(source, R.id.et_linked_phone, "field 'etLinkedPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    OneKeyAddFaultRepairActivity target = this.target;
    // Rejects a second unbind instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the object counts as unbound from here on.
    this.target = null;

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

    // These fields are all set by the constructor, so they are non-null on the first unbind;
    // removing the listeners stops clicks from reaching the activity after unbinding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    rlDetailAddressView.setOnClickListener(null);
    rlDetailAddressView = null;
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
  }
}
