/*
 * Connects AppointmentActivity's annotated fields to views in the layout and routes their clicks
 * to its single onViewClicked handler. The constructor looks up each required view by id, casts
 * it, and stores it in the target's field. For the eight clickable ids, it also keeps the view and
 * attaches a debouncing listener that forwards to onViewClicked. unbind clears the target's
 * fields, detaches those listeners and drops its own references, and it may run only once.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private AppointmentActivity target;

  /**
   * Views that carry listeners are kept here so that unbind can still detach the listeners after
   * the target's fields have been cleared.
   */
  private View viewIvBack;

  private View viewRbOneKeyWash;

  private View viewRbProgram;

  private View viewRbWashExpert;

  private View viewRbLoseWater;

  private View viewFlAppointmentTime;

  private View viewBtnCancel;

  private View viewBtnAppointment;

  /**
   * If a required view is missing from source, or has the wrong type, the Utils lookup throws, and
   * the quoted field name identifies the culprit in the message.
   */
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the same
    // view reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvRunningModel = Utils.findRequiredViewAsType(source, R.id.tv_running_model, "field 'tvRunningModel'", TextView.class);
    target.flRunningModel = Utils.findRequiredViewAsType(source, R.id.fl_running_model, "field 'flRunningModel'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_one_key_wash, "field 'rbOneKeyWash' and method 'onViewClicked'");
    target.rbOneKeyWash = Utils.castView(view, R.id.rb_one_key_wash, "field 'rbOneKeyWash'", CheckBox.class);
    viewRbOneKeyWash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_program, "field 'rbProgram' and method 'onViewClicked'");
    target.rbProgram = Utils.castView(view, R.id.rb_program, "field 'rbProgram'", CheckBox.class);
    viewRbProgram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wash_expert, "field 'rbWashExpert' and method 'onViewClicked'");
    target.rbWashExpert = Utils.castView(view, R.id.rb_wash_expert, "field 'rbWashExpert'", CheckBox.class);
    viewRbWashExpert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_lose_water, "field 'rbLoseWater' and method 'onViewClicked'");
    target.rbLoseWater = Utils.castView(view, R.id.rb_lose_water, "field 'rbLoseWater'", CheckBox.class);
    viewRbLoseWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_appointment_time, "field 'flAppointmentTime' and method 'onViewClicked'");
    target.flAppointmentTime = Utils.castView(view, R.id.fl_appointment_time, "field 'flAppointmentTime'", FrameLayout.class);
    viewFlAppointmentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    viewBtnAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    // Guards against a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitleName = null;
    target.tvRunningModel = null;
    target.flRunningModel = null;
    target.rbOneKeyWash = null;
    target.rbProgram = null;
    target.rbWashExpert = null;
    target.rbLoseWater = null;
    target.llModel = null;
    target.flAppointmentTime = null;
    target.btnCancel = null;
    target.btnAppointment = null;
    target.tvTime = null;

    // Removing each listener drops its anonymous class, which captures the activity, so the views
    // no longer reference the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRbOneKeyWash.setOnClickListener(null);
    viewRbOneKeyWash = null;
    viewRbProgram.setOnClickListener(null);
    viewRbProgram = null;
    viewRbWashExpert.setOnClickListener(null);
    viewRbWashExpert = null;
    viewRbLoseWater.setOnClickListener(null);
    viewRbLoseWater = null;
    viewFlAppointmentTime.setOnClickListener(null);
    viewFlAppointmentTime = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnAppointment.setOnClickListener(null);
    viewBtnAppointment = null;
  }
}
