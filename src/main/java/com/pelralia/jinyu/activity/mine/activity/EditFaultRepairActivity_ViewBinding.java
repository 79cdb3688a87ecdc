/*
 * Wires an EditFaultRepairActivity to its layout for ButterKnife. The constructor looks up each
 * required view in source by id, casts it and stores it in the activity's field. Four clickable
 * views also get a listener that forwards to the activity's single onViewClicked handler. Those
 * four views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once; it nulls the activity's view fields and then removes the listeners.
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

public class EditFaultRepairActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private EditFaultRepairActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other View fields below serve the same
   * purpose for their own views.
   */
  private View viewBackBtn;

  private View viewFaultTypeRl;

  private View viewRlDetailAddress;

  private View viewBtnAppointment;

  public EditFaultRepairActivity_ViewBinding(final EditFaultRepairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and its message names the field and
    // method from the description string. A layout change therefore fails at bind time instead of
    // leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // The debouncing listener drops repeat taps that arrive before the previous click is handled.
    // All four clickable views route to the same onViewClicked, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step. No reference is kept here
    // because unbind only has to null the activity's field.
    target.tvTroubleDevice = Utils.findRequiredViewAsType(source, R.id.tv_trouble_device, "field 'tvTroubleDevice'", TextView.class);
    target.faultDeviceRl = Utils.findRequiredViewAsType(source, R.id.fault_device_rl, "field 'faultDeviceRl'", RelativeLayout.class);
    target.tvTroubleType = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tvTroubleType'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.fault_type_rl, "field 'faultTypeRl' and method 'onViewClicked'");
    target.faultTypeRl = Utils.castView(view, R.id.fault_type_rl, "field 'faultTypeRl'", RelativeLayout.class);
    viewFaultTypeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_detail_address, "field 'rlDetailAddress' and method 'onViewClicked'");
    target.rlDetailAddress = Utils.castView(view, R.id.rl_detail_address, "field 'rlDetailAddress'", RelativeLayout.class);
    viewRlDetailAddress = view;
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
    viewBtnAppointment = view;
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
    EditFaultRepairActivity target = this.target;
    // Clearing target before anything else makes any later call throw at this check, so unbind is
    // one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep the activity reachable.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewFaultTypeRl.setOnClickListener(null);
    viewFaultTypeRl = null;
    viewRlDetailAddress.setOnClickListener(null);
    viewRlDetailAddress = null;
    viewBtnAppointment.setOnClickListener(null);
    viewBtnAppointment = null;
  }
}
