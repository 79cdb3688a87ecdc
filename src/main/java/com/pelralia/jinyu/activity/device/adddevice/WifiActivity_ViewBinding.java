/*
 * Connects WifiActivity's annotated fields and handlers to the views found in a source view, and
 * undoes the connection in unbind. The constructor looks up each required view by id and stores it
 * in the target's field. It also keeps a reference to every view it attaches a listener to, so
 * unbind can detach it later. Text changes in the password field reach the target's
 * beforeTextChanged, and clicks on Join, back and clear all reach onViewClicked. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.pelralia.jinyu.activity.device.adddevice;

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

public class WifiActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private WifiActivity target;

  /**
   * Held only so unbind can remove etPasswordWatcher from the same view.
   */
  private View etPasswordView;

  private TextWatcher etPasswordWatcher;

  private View ivPasswordCleanView;

  private View btnJoinView;

  private View ivBackView;

  public WifiActivity_ViewBinding(final WifiActivity target, View source) {
    this.target = target;

    View view;
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    // findRequiredView fails when the id is absent from the source view; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'beforeTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    // Only onTextChanged forwards to the target; the before and after callbacks are empty.
    etPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Arguments are passed in order, so the target's third parameter receives before and its
        // fourth receives count.
        target.beforeTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordWatcher);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clean, "field 'ivPasswordClean' and method 'onViewClicked'");
    target.ivPasswordClean = Utils.castView(view, R.id.iv_password_clean, "field 'ivPasswordClean'", ImageView.class);
    ivPasswordCleanView = view;
    // Butter Knife's debouncing drops further clicks on any debounced view until a posted
    // re-enable runs, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding these views after unbinding.
    target.tvWifi = null;
    target.etPassword = null;
    target.cbEye = null;
    target.ivPasswordClean = null;
    target.btnJoin = null;
    target.ivBack = null;
    target.tvTitleName = null;

    ((TextView) etPasswordView).removeTextChangedListener(etPasswordWatcher);
    // The watcher is detached from the view on the line above before these references are dropped;
    // without that, later text changes would still call the released target.
    etPasswordWatcher = null;
    etPasswordView = null;

    // Removing each click listener keeps these views from calling into the target after unbind.
    ivPasswordCleanView.setOnClickListener(null);
    ivPasswordCleanView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
