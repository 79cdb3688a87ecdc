/*
 * Connects ConfirmPasswordFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds each required view by id, casts it and stores it in the fragment, then
 * installs listeners that forward focus, text, check and click events to the fragment's methods.
 * It keeps its own references to every view that got a listener and to both text watchers, so
 * unbind can detach exactly those listeners and null the fragment's fields. unbind works once; a
 * second call throws.
 */
package com.pelralia.jinyu.fragment.forgetpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ConfirmPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private ConfirmPasswordFragment target;

  /**
   * This and the other saved views exist only so unbind can remove the listeners set on them.
   */
  private View etResetPasswordView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener; a new instance would
   * not match and the old one would stay attached.
   */
  private TextWatcher etResetPasswordWatcher;

  private View cbResetEyeView;

  private View ivResetPasswordCleanView;

  private View etConfirmPasswordView;

  private TextWatcher etConfirmPasswordWatcher;

  private View cbEyeView;

  private View ivPasswordCleanView;

  private View btnConfirmView;

  public ConfirmPasswordFragment_ViewBinding(final ConfirmPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and methods when the id is absent;
    // the description string only feeds that message.
    view = Utils.findRequiredView(source, R.id.et_reset_password, "field 'etResetPassword', method 'onFocusChange', and method 'onTextChanged'");
    // castView checks the view's type and names the field in the error when it is not an EditText.
    target.etResetPassword = Utils.castView(view, R.id.et_reset_password, "field 'etResetPassword'", EditText.class);
    etResetPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing. Both password
    // fields feed the same fragment method.
    etResetPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etResetPasswordWatcher);
    // Both eye boxes forward to one fragment method, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.cb_reset_eye, "field 'cbResetEye' and method 'onCheckedChanged'");
    target.cbResetEye = Utils.castView(view, R.id.cb_reset_eye, "field 'cbResetEye'", CheckBox.class);
    cbResetEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset_password_clean, "field 'ivResetPasswordClean' and method 'onViewClicked'");
    target.ivResetPasswordClean = Utils.castView(view, R.id.iv_reset_password_clean, "field 'ivResetPasswordClean'", ImageView.class);
    ivResetPasswordCleanView = view;
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession before
    // calling doClick, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underlines are only recolored, so they get a field but no listener and no saved
    // reference.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // The confirmation field is wired the same way as the reset field, with its own watcher
    // instance so each can be removed separately.
    view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etConfirmPassword = Utils.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    etConfirmPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etConfirmPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etConfirmPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onCheckedChanged'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    cbEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_clean, "field 'ivPasswordClean' and method 'onViewClicked'");
    target.ivPasswordClean = Utils.castView(view, R.id.iv_password_clean, "field 'ivPasswordClean'", ImageView.class);
    ivPasswordCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    // The confirm button also goes through the debouncing listener, which limits repeated submits
    // from fast taps.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Order matters: take and clear target first so a repeat call fails, then null the fragment's
   * fields, then detach listeners from the saved views so they no longer call into the fragment.
   */
  @Override
  public void unbind() {
    ConfirmPasswordFragment target = this.target;
    // A second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResetPassword = null;
    target.cbResetEye = null;
    target.ivResetPasswordClean = null;
    target.lineOne = null;
    target.etConfirmPassword = null;
    target.cbEye = null;
    target.ivPasswordClean = null;
    target.lineTwo = null;
    target.btnConfirm = null;

    // Focus and text listeners come off the same view; the watcher is removed before its reference
    // is dropped, since removal needs that instance.
    etResetPasswordView.setOnFocusChangeListener(null);
    ((TextView) etResetPasswordView).removeTextChangedListener(etResetPasswordWatcher);
    etResetPasswordWatcher = null;
    etResetPasswordView = null;
    ((CompoundButton) cbResetEyeView).setOnCheckedChangeListener(null);
    cbResetEyeView = null;
    ivResetPasswordCleanView.setOnClickListener(null);
    ivResetPasswordCleanView = null;
    etConfirmPasswordView.setOnFocusChangeListener(null);
    ((TextView) etConfirmPasswordView).removeTextChangedListener(etConfirmPasswordWatcher);
    etConfirmPasswordWatcher = null;
    etConfirmPasswordView = null;
    ((CompoundButton) cbEyeView).setOnCheckedChangeListener(null);
    cbEyeView = null;
    ivPasswordCleanView.setOnClickListener(null);
    ivPasswordCleanView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
