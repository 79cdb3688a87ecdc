/*
 * Looks up every view the registration screen needs inside the inflated layout, stores each one in
 * the matching RegisterFragment field, and routes view events back to the fragment. The four edit
 * texts forward focus changes to the fragment's onFocusChange and text edits to its onTextChanged.
 * The clear icons, the countdown label, the register button and the agreement label forward clicks
 * to its onViewClicked. The constructor must run before the fragment reads any of those fields.
 * Calling unbind once releases the fields and detaches every listener this binding attached.
 */
package com.pelralia.jinyu.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

/**
 * Lives from construction until unbind; a second unbind call is rejected instead of repeating the
 * cleanup.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect that the bindings were
   * already released.
   */
  private RegisterFragment target;

  /**
   * Holds the views that received listeners, kept apart from the target's fields so unbind can
   * still reach them after it has nulled those fields.
   */
  private View etPhoneView;
  /**
   * Each watcher is kept so unbind can remove that exact instance; removeTextChangedListener needs
   * the object that was added.
   */
  private TextWatcher etPhoneWatcher;
  private View ivCleanPhoneView;
  private View etVerifyCodeView;
  private TextWatcher etVerifyCodeWatcher;
  private View tvCountDownView;
  private View etSetPasswordView;
  private TextWatcher etSetPasswordWatcher;
  private View ivPasswordCleanView;
  private View etConfirmPasswordView;
  private TextWatcher etConfirmPasswordWatcher;
  private View ivConfirmPasswordCleanView;
  private View btnRegisterView;
  private View tvUserAgreementView;
  private View ivCleanVerifyCodeView;

  /**
   * Looks up and casts each view in layout order and attaches listeners as it goes. A missing id
   * or a wrong view type aborts construction before any later view is bound.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and methods that depend on this view, for use in that error.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone', method 'onFocusChange', and method 'onTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // All four edit texts share one onFocusChange on the fragment, which receives the view and
    // must tell the fields apart from it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // onTextChanged is forwarded without the view, so the fragment receives only the text and
    // offsets and cannot tell from the arguments which of the four fields changed.
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      // Only onTextChanged is forwarded; the before and after callbacks are left empty.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'ivCleanPhone' and method 'onViewClicked'");
    target.ivCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'ivCleanPhone'", ImageView.class);
    ivCleanPhoneView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so quick repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares onViewClicked, which can branch on v's id.
        target.onViewClicked(v);
      }
    });
    // Divider views are bound as plain View with no cast and no listener, so no reference is kept
    // for unbind.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode', method 'onFocusChange', and method 'onTextChanged'");
    target.etVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    etVerifyCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etVerifyCodeWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etVerifyCodeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onViewClicked'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    view = Utils.findRequiredView(source, R.id.et_set_password, "field 'etSetPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etSetPassword = Utils.castView(view, R.id.et_set_password, "field 'etSetPassword'", EditText.class);
    etSetPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etSetPasswordWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etSetPasswordWatcher);
    // Views with no listener are looked up and type-checked in one call; only the target field
    // holds them.
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clean, "field 'ivPasswordClean' and method 'onViewClicked'");
    target.ivPasswordClean = Utils.castView(view, R.id.iv_password_clean, "field 'ivPasswordClean'", ImageView.class);
    ivPasswordCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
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
    target.cbConfirmEye = Utils.findRequiredViewAsType(source, R.id.cb_confirm_eye, "field 'cbConfirmEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_password_clean, "field 'ivConfirmPasswordClean' and method 'onViewClicked'");
    target.ivConfirmPasswordClean = Utils.castView(view, R.id.iv_confirm_password_clean, "field 'ivConfirmPasswordClean'", ImageView.class);
    ivConfirmPasswordCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineFour = Utils.findRequiredView(source, R.id.line_four, "field 'lineFour'");
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field labels are bound only for the fragment to read; nothing here listens to them.
    target.prePhone = Utils.findRequiredViewAsType(source, R.id.pre_phone, "field 'prePhone'", TextView.class);
    target.tvPreVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_pre_verify_code, "field 'tvPreVerifyCode'", TextView.class);
    target.preSetPassword = Utils.findRequiredViewAsType(source, R.id.pre_set_password, "field 'preSetPassword'", TextView.class);
    target.preConfirmPassword = Utils.findRequiredViewAsType(source, R.id.pre_confirm_password, "field 'preConfirmPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_verify_code, "field 'ivCleanVerifyCode' and method 'onViewClicked'");
    target.ivCleanVerifyCode = Utils.castView(view, R.id.iv_clean_verify_code, "field 'ivCleanVerifyCode'", ImageView.class);
    ivCleanVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases bindings in two passes: first the fragment's fields, then the listeners on the views
   * this binding kept.
   */
  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Reaching here with a null target means unbind already ran; the exception makes a double
    // release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup so the binding holds no reference to the fragment
    // from this point on.
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.etPhone = null;
    target.ivCleanPhone = null;
    target.lineOne = null;
    target.etVerifyCode = null;
    target.tvCountDown = null;
    target.lineTwo = null;
    target.etSetPassword = null;
    target.cbEye = null;
    target.ivPasswordClean = null;
    target.lineThree = null;
    target.etConfirmPassword = null;
    target.cbConfirmEye = null;
    target.ivConfirmPasswordClean = null;
    target.lineFour = null;
    target.btnRegister = null;
    target.tvUserAgreement = null;
    target.prePhone = null;
    target.tvPreVerifyCode = null;
    target.preSetPassword = null;
    target.preConfirmPassword = null;
    target.ivCleanVerifyCode = null;

    // Uses the private view references because the target's fields are already null by this point.
    etPhoneView.setOnFocusChangeListener(null);
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    // The watcher is removed from the view before its reference is dropped; reversing that order
    // would leave it attached with no way to remove it.
    etPhoneWatcher = null;
    etPhoneView = null;
    ivCleanPhoneView.setOnClickListener(null);
    ivCleanPhoneView = null;
    etVerifyCodeView.setOnFocusChangeListener(null);
    ((TextView) etVerifyCodeView).removeTextChangedListener(etVerifyCodeWatcher);
    etVerifyCodeWatcher = null;
    etVerifyCodeView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    etSetPasswordView.setOnFocusChangeListener(null);
    ((TextView) etSetPasswordView).removeTextChangedListener(etSetPasswordWatcher);
    etSetPasswordWatcher = null;
    etSetPasswordView = null;
    ivPasswordCleanView.setOnClickListener(null);
    ivPasswordCleanView = null;
    etConfirmPasswordView.setOnFocusChangeListener(null);
    ((TextView) etConfirmPasswordView).removeTextChangedListener(etConfirmPasswordWatcher);
    etConfirmPasswordWatcher = null;
    etConfirmPasswordView = null;
    ivConfirmPasswordCleanView.setOnClickListener(null);
    ivConfirmPasswordCleanView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    ivCleanVerifyCodeView.setOnClickListener(null);
    ivCleanVerifyCodeView = null;
  }
}
