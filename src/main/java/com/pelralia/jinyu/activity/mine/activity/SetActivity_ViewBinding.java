/*
 * Connects SetActivity's seven annotated fields to views under the given root. Clicks on the
 * password, about, logout and back views go to onViewClicked, and changes to the push checkbox go
 * to onCheckedChanged. Each view that gets a listener is saved, so unbind can detach it after the
 * target's fields are cleared. unbind may run only once.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * One saved view per attached listener, five in all, used only by unbind.
   */
  private View modifyPwdView;
  private View aboutView;
  private View logoutView;
  private View backView;
  private View pushCheckView;

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, and is used in the error reported if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.modify_pwd_rl, "field 'mModifyPwdRl' and method 'onViewClicked'");
    target.mModifyPwdRl = Utils.castView(view, R.id.modify_pwd_rl, "field 'mModifyPwdRl'", RelativeLayout.class);
    modifyPwdView = view;
    // The clicked view is forwarded so onViewClicked can switch on its id; the debouncing listener
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row is bound as a field only; no listener is attached, so taps on it reach neither
    // handler.
    target.mMallTowRl = Utils.findRequiredViewAsType(source, R.id.mall_tow_rl, "field 'mMallTowRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'mAboutRl' and method 'onViewClicked'");
    target.mAboutRl = Utils.castView(view, R.id.about_rl, "field 'mAboutRl'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'mLogoutBtn' and method 'onViewClicked'");
    target.mLogoutBtn = Utils.castView(view, R.id.logout_btn, "field 'mLogoutBtn'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The checkbox gets a checked-change listener rather than a click listener, so any change of
    // checked state, including one made by setChecked, reaches onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onCheckedChanged'");
    target.cbPush = Utils.castView(view, R.id.cb_push, "field 'cbPush'", CheckBox.class);
    pushCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Both the button and its new state are forwarded unchanged.
        target.onCheckedChanged(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyPwdRl = null;
    target.mMallTowRl = null;
    target.mAboutRl = null;
    target.mLogoutBtn = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.cbPush = null;

    // The click listeners and, last, the checkbox's change listener are removed through the saved
    // views, since the target's fields are already null.
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    ((CompoundButton) pushCheckView).setOnCheckedChangeListener(null);
    pushCheckView = null;
  }
}
