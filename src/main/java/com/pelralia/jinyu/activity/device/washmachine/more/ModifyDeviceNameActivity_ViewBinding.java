/*
 * Binds the rename screen's views. The back button, save text and clear icon get debounced click
 * listeners that call onViewClicked, and the name field gets a TextWatcher that forwards only
 * onTextChanged to the activity. References to each listened-to view and to the watcher are kept
 * so unbind can detach exactly those listeners and null the fields. unbind may run only once.
 */
package com.pelralia.jinyu.activity.device.washmachine.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ModifyDeviceNameActivity_ViewBinding implements Unbinder {
  private ModifyDeviceNameActivity target;

  private View backView;

  private View saveView;

  private View clearView;

  private View nameView;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added; a newly created
   * watcher would not match.
   */
  private TextWatcher textWatcher;

  public ModifyDeviceNameActivity_ViewBinding(final ModifyDeviceNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Throws at bind time when the name field is missing, naming both the field and the
    // onTextChanged method in the message.
    view = Utils.findRequiredView(source, R.id.device_name_et, "field 'mDeviceNameEt' and method 'onTextChanged'");
    target.mDeviceNameEt = Utils.castView(view, R.id.device_name_et, "field 'mDeviceNameEt'", EditText.class);
    nameView = view;
    // beforeTextChanged and afterTextChanged stay empty because the activity declares only the
    // onTextChanged callback.
    textWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  public void unbind() {
    ModifyDeviceNameActivity target = this.target;
    // A second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSaveTv = null;
    target.mClearIv = null;
    target.mDeviceNameEt = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    ((TextView) nameView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    nameView = null;
  }
}
