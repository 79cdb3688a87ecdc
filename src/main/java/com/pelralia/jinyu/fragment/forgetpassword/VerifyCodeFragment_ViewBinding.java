/*
 * Wires the views of a verify-code screen into a VerifyCodeFragment and routes their events back
 * to it. The constructor looks up each required view in the source layout, casts it into the
 * target's field, and attaches listeners that forward focus changes, text changes and clicks to
 * the target's onFocusChange, onTextChanged and onViewClicked. References to the listened views
 * and text watchers are kept in this object so that unbind can detach exactly what was attached.
 * unbind may be called only once; it clears the target's fields, removes the listeners and drops
 * the references.
 */
package com.pelralia.jinyu.fragment.forgetpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as released, so a
   * second unbind throws instead of running again.
   */
  private VerifyCodeFragment target;

  /**
   * These view and watcher references exist only so unbind can detach the listeners that the
   * constructor attached; the target's own view fields are cleared separately.
   */
  private View etPhoneNumView;

  private TextWatcher etPhoneNumWatcher;

  private View ivPhoneNumCleanView;

  private View etVerifyCodeView;

  private TextWatcher etVerifyCodeWatcher;

  private View ivCleanVerifyCodeView;

  private View tvCountDownView;

  private View btnNextView;

  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout, and the description
    // string names the field and methods in that error.
    view = Utils.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum', method 'onFocusChange', and method 'onTextChanged'");
    target.etPhoneNum = Utils.castView(view, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    etPhoneNumView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // Only onTextChanged is forwarded; the other two callbacks are empty. The forwarded call
    // carries the text but not the view, so from these arguments alone the target cannot tell
    // which of the two fields changed.
    etPhoneNumWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPhoneNumWatcher);
    view = Utils.findRequiredView(source, R.id.iv_phone_num_clean, "field 'ivPhoneNumClean' and method 'onViewClicked'");
    target.ivPhoneNumClean = Utils.castView(view, R.id.iv_phone_num_clean, "field 'ivPhoneNumClean'", ImageView.class);
    ivPhoneNumCleanView = view;
    // All four clickable views send their clicks to the same target.onViewClicked, which has to
    // branch on the view id; the debouncing listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Divider views are bound as plain View with no listener, so no reference to them is kept for
    // unbind.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    // The verify-code field gets the same focus and text forwarding as the phone field, into the
    // same target methods.
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode', method 'onFocusChange', and method 'onTextChanged'");
    target.etVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    etVerifyCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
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
    view = Utils.findRequiredView(source, R.id.iv_clean_verify_code, "field 'ivCleanVerifyCode' and method 'onViewClicked'");
    target.ivCleanVerifyCode = Utils.castView(view, R.id.iv_clean_verify_code, "field 'ivCleanVerifyCode'", ImageView.class);
    ivCleanVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onViewClicked'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // A repeated call fails here before anything on the already released target is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.ivPhoneNumClean = null;
    target.lineOne = null;
    target.etVerifyCode = null;
    target.ivCleanVerifyCode = null;
    target.tvCountDown = null;
    target.lineTwo = null;
    target.btnNext = null;

    // Removing a watcher needs the same instance that was added, which is why the constructor
    // stored each watcher in a field.
    etPhoneNumView.setOnFocusChangeListener(null);
    ((TextView) etPhoneNumView).removeTextChangedListener(etPhoneNumWatcher);
    etPhoneNumWatcher = null;
    etPhoneNumView = null;
    ivPhoneNumCleanView.setOnClickListener(null);
    ivPhoneNumCleanView = null;
    etVerifyCodeView.setOnFocusChangeListener(null);
    ((TextView) etVerifyCodeView).removeTextChangedListener(etVerifyCodeWatcher);
    etVerifyCodeWatcher = null;
    etVerifyCodeView = null;
    ivCleanVerifyCodeView.setOnClickListener(null);
    ivCleanVerifyCodeView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
