/*
 * Connects LoginActivity to its view tree. Both radio buttons are stored in fields and get click
 * listeners that pass the clicked view to onViewClicked, which tells them apart by id. The pager
 * is stored as well. unbind clears the fields and detaches both listeners, and it may be called
 * only once.
 */
package com.pelralia.jinyu.activity.accountlogic;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.widget.NoScrollViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The two clickable views are kept so unbind can detach each listener.
   */
  private View viewRbLogin;

  private View viewRbRegister;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_login, "field 'rbLogin' and method 'onViewClicked'");
    target.rbLogin = Utils.castView(view, R.id.rb_login, "field 'rbLogin'", RadioButton.class);
    viewRbLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, and the view passed in lets it choose the page.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_register, "field 'rbRegister' and method 'onViewClicked'");
    target.rbRegister = Utils.castView(view, R.id.rb_register, "field 'rbRegister'", RadioButton.class);
    viewRbRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If the pager view is missing or has the wrong type, binding fails here, before the activity
    // uses it.
    target.vpLoginRegister = Utils.findRequiredViewAsType(source, R.id.vp_login_register, "field 'vpLoginRegister'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLogin = null;
    target.rbRegister = null;
    target.vpLoginRegister = null;

    // The listeners are detached so neither button keeps a reference to the activity after unbind.
    viewRbLogin.setOnClickListener(null);
    viewRbLogin = null;
    viewRbRegister.setOnClickListener(null);
    viewRbRegister = null;
  }
}
