/*
 * Binds the views of the password-change screen into a ModifyPwdActivity and sends their events to
 * the activity's shared handlers. The constructor looks up each view by id in source and stores it
 * in the activity's field. It then attaches listeners that forward clicks, focus changes, text
 * changes and check changes. The old, new and confirm password rows all follow the same pattern:
 * an edit text, an eye check box and a clean icon. The binding keeps its own references to every
 * view that has a listener, and to each TextWatcher, so that unbind can detach them after the
 * activity's fields are cleared. unbind may run only once; a second call throws.
 */
package com.pelralia.jinyu.activity.mine.activity;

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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is what marks the bindings as
   * already released.
   */
  private ModifyPwdActivity target;

  /**
   * Views that received a listener are kept here as well as in the activity, because unbind clears
   * the activity's fields before it detaches the listeners.
   */
  private View viewIvBack;

  private View viewEtOldPassword;

  /**
   * Kept so unbind can remove this exact instance. Text watchers are added to a list rather than
   * set into a single slot, so passing null would not detach it.
   */
  private TextWatcher etOldPasswordWatcher;

  private View viewCbOldEye;

  private View viewIvOldPasswordClean;

  private View viewEtNewPassword;

  private TextWatcher etNewPasswordWatcher;

  private View viewCbNewEye;

  private View viewIvNewPasswordClean;

  private View viewEtConfirmPassword;

  private TextWatcher etConfirmPasswordWatcher;

  private View viewCbConfirmEye;

  private View viewIvConfirmPasswordClean;

  private View viewBtnConfirm;

  /**
   * source is the root searched for every id. Any required view that is missing, or is of the
   * wrong class, makes the lookup throw, so the layout must contain all fifteen ids bound below.
   */
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and methods only for the exception message raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Back, the three clean icons and the confirm button all reach the same onViewClicked, so the
    // activity tells them apart by the view passed in v. The debouncing listener keeps a quick
    // double tap from invoking it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no listener, so it is bound directly with a type check and the binding keeps
    // no reference to it.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etOldPassword = Utils.castView(view, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    viewEtOldPassword = view;
    // All three password fields share one onFocusChange handler; v identifies which field gained
    // or lost focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks are empty. The forwarded
    // call carries the new text and its start, before and count values, but not the field. All
    // three password fields therefore reach the same handler without saying which one changed.
    etOldPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChanged(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etOldPasswordWatcher);
    // The eye check boxes of all three rows feed one onCheckedChanged, and buttonView says which
    // one was toggled.
    view = Utils.findRequiredView(source, R.id.cb_old_eye, "field 'cbOldEye' and method 'onCheckedChanged'");
    target.cbOldEye = Utils.castView(view, R.id.cb_old_eye, "field 'cbOldEye'", CheckBox.class);
    viewCbOldEye = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_password_clean, "field 'ivOldPasswordClean' and method 'onViewClicked'");
    target.ivOldPasswordClean = Utils.castView(view, R.id.iv_old_password_clean, "field 'ivOldPasswordClean'", ImageView.class);
    viewIvOldPasswordClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // line1 and line2 are bound as plain View with no cast, so any view class is accepted for
    // these ids.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    viewEtNewPassword = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etNewPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChanged(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.cb_new_eye, "field 'cbNewEye' and method 'onCheckedChanged'");
    target.cbNewEye = Utils.castView(view, R.id.cb_new_eye, "field 'cbNewEye'", CheckBox.class);
    viewCbNewEye = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_password_clean, "field 'ivNewPasswordClean' and method 'onViewClicked'");
    target.ivNewPasswordClean = Utils.castView(view, R.id.iv_new_password_clean, "field 'ivNewPasswordClean'", ImageView.class);
    viewIvNewPasswordClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // preConfirmPassword is bound as a TextView without a listener, like the title.
    target.preConfirmPassword = Utils.findRequiredViewAsType(source, R.id.pre_confirm_password, "field 'preConfirmPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etConfirmPassword = Utils.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    viewEtConfirmPassword = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    etConfirmPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        target.onTextChanged(charSequence, i, i1, i2);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etConfirmPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.cb_confirm_eye, "field 'cbConfirmEye' and method 'onCheckedChanged'");
    target.cbConfirmEye = Utils.castView(view, R.id.cb_confirm_eye, "field 'cbConfirmEye'", CheckBox.class);
    viewCbConfirmEye = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_password_clean, "field 'ivConfirmPasswordClean' and method 'onViewClicked'");
    target.ivConfirmPasswordClean = Utils.castView(view, R.id.iv_confirm_password_clean, "field 'ivConfirmPasswordClean'", ImageView.class);
    viewIvConfirmPasswordClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing this.target first means a repeated call hits the null check and throws
   * IllegalStateException instead of running the cleanup again.
   */
  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are dropped first. The anonymous listeners captured target, so
    // each view still points back into the activity until its listener is removed below.
    target.ivBack = null;
    target.tvTitleName = null;
    target.etOldPassword = null;
    target.cbOldEye = null;
    target.ivOldPasswordClean = null;
    target.line1 = null;
    target.etNewPassword = null;
    target.cbNewEye = null;
    target.ivNewPasswordClean = null;
    target.line2 = null;
    target.preConfirmPassword = null;
    target.etConfirmPassword = null;
    target.cbConfirmEye = null;
    target.ivConfirmPasswordClean = null;
    target.btnConfirm = null;

    // Removal goes through the binding's own references because the activity fields were already
    // cleared above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // Each password field needs both steps. The focus listener sits in a single slot and is
    // cleared by null, while the watcher must be removed using the same instance stored at bind
    // time.
    viewEtOldPassword.setOnFocusChangeListener(null);
    ((TextView) viewEtOldPassword).removeTextChangedListener(etOldPasswordWatcher);
    etOldPasswordWatcher = null;
    viewEtOldPassword = null;
    ((CompoundButton) viewCbOldEye).setOnCheckedChangeListener(null);
    viewCbOldEye = null;
    viewIvOldPasswordClean.setOnClickListener(null);
    viewIvOldPasswordClean = null;
    viewEtNewPassword.setOnFocusChangeListener(null);
    ((TextView) viewEtNewPassword).removeTextChangedListener(etNewPasswordWatcher);
    etNewPasswordWatcher = null;
    viewEtNewPassword = null;
    ((CompoundButton) viewCbNewEye).setOnCheckedChangeListener(null);
    viewCbNewEye = null;
    viewIvNewPasswordClean.setOnClickListener(null);
    viewIvNewPasswordClean = null;
    viewEtConfirmPassword.setOnFocusChangeListener(null);
    ((TextView) viewEtConfirmPassword).removeTextChangedListener(etConfirmPasswordWatcher);
    etConfirmPasswordWatcher = null;
    viewEtConfirmPassword = null;
    ((CompoundButton) viewCbConfirmEye).setOnCheckedChangeListener(null);
    viewCbConfirmEye = null;
    viewIvConfirmPasswordClean.setOnClickListener(null);
    viewIvConfirmPasswordClean = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
