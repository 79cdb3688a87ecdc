/*
 * Binds FeedbackActivity's views from source and connects three kinds of event. Text changes on
 * id_et go to onTextChanged, clicks on submit and back go to onViewClicked, and check-state
 * changes on the six radio buttons go to onCheckedChanged. Every view that received a listener is
 * held in a field here, together with the TextWatcher instance, so unbind can detach exactly those
 * listeners. unbind clears the activity's fields and listeners and may be called only once.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held together with textWatcher, because removing the watcher needs both the view and the
   * instance that was added.
   */
  private View viewIdEt;

  /**
   * Kept so unbind can pass removeTextChangedListener the same watcher object that was added here.
   */
  private TextWatcher textWatcher;

  /**
   * Kept only so unbind can clear this view's check listener; the other View fields do the same
   * for their own listeners.
   */
  private View viewAirCleanMachine;

  private View viewIvBack;

  private View viewFunctionDeviceRb;

  private View viewWashMachineRb;

  private View viewWaterCleanRb;

  private View viewFeedbackBugRb;

  private View viewOtherRb;

  private View viewSubmitBtn;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_et, "field 'mIdEt' and method 'onTextChanged'");
    target.mIdEt = Utils.castView(view, R.id.id_et, "field 'mIdEt'", TextInputEditText.class);
    viewIdEt = view;
    // Only onTextChanged is forwarded; the before and after callbacks are empty. The activity
    // therefore sees each edit once, with the text as it stands after the change.
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onTextChanged(sequence, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    // The text input layout has no handler, so it is looked up and cast without keeping a
    // reference here.
    target.mLayoutTextinput = Utils.findRequiredViewAsType(source, R.id.layout_textinput, "field 'mLayoutTextinput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    // Submit and back share the debouncing click path into onViewClicked, which separates them by
    // view id; rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // Radio buttons get a plain check-change listener, not a debounced one. Every state change
    // therefore reaches onCheckedChanged, including the uncheck events fired from
    // checkRadioButton.
    view = Utils.findRequiredView(source, R.id.wash_machine_rb, "field 'washMachineRb' and method 'onCheckedChanged'");
    target.washMachineRb = Utils.castView(view, R.id.wash_machine_rb, "field 'washMachineRb'", RadioButton.class);
    viewWashMachineRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_clean_rb, "field 'waterCleanRb' and method 'onCheckedChanged'");
    target.waterCleanRb = Utils.castView(view, R.id.water_clean_rb, "field 'waterCleanRb'", RadioButton.class);
    viewWaterCleanRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.air_clean_machine, "field 'airCleanMachine' and method 'onCheckedChanged'");
    target.airCleanMachine = Utils.castView(view, R.id.air_clean_machine, "field 'airCleanMachine'", RadioButton.class);
    viewAirCleanMachine = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_bug_rb, "field 'feedbackBugRb' and method 'onCheckedChanged'");
    target.feedbackBugRb = Utils.castView(view, R.id.feedback_bug_rb, "field 'feedbackBugRb'", RadioButton.class);
    viewFeedbackBugRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_device_rb, "field 'functionDeviceRb' and method 'onCheckedChanged'");
    target.functionDeviceRb = Utils.castView(view, R.id.function_device_rb, "field 'functionDeviceRb'", RadioButton.class);
    viewFunctionDeviceRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_rb, "field 'otherRb' and method 'onCheckedChanged'");
    target.otherRb = Utils.castView(view, R.id.other_rb, "field 'otherRb'", RadioButton.class);
    viewOtherRb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Nulling target first makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are nulled here. The listener removal below relies on this
    // object's own view references, not on these fields.
    target.mIdEt = null;
    target.mLayoutTextinput = null;
    target.mSubmitBtn = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.washMachineRb = null;
    target.waterCleanRb = null;
    target.airCleanMachine = null;
    target.feedbackBugRb = null;
    target.functionDeviceRb = null;
    target.otherRb = null;

    ((TextView) viewIdEt).removeTextChangedListener(textWatcher);
    // The watcher is removed before either reference is dropped, since removal needs both the view
    // and the same watcher instance.
    textWatcher = null;
    viewIdEt = null;
    // Clearing each listener stops the views from calling into an activity whose view fields are
    // now null.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    ((CompoundButton) viewWashMachineRb).setOnCheckedChangeListener(null);
    viewWashMachineRb = null;
    ((CompoundButton) viewWaterCleanRb).setOnCheckedChangeListener(null);
    viewWaterCleanRb = null;
    ((CompoundButton) viewAirCleanMachine).setOnCheckedChangeListener(null);
    viewAirCleanMachine = null;
    ((CompoundButton) viewFeedbackBugRb).setOnCheckedChangeListener(null);
    viewFeedbackBugRb = null;
    ((CompoundButton) viewFunctionDeviceRb).setOnCheckedChangeListener(null);
    viewFunctionDeviceRb = null;
    ((CompoundButton) viewOtherRb).setOnCheckedChangeListener(null);
    viewOtherRb = null;
  }
}
