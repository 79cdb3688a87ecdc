/*
 * Finds UserProtocolActivity's back icon, title and WebView in the view tree, stores them in the
 * activity's fields, and sends back-icon clicks to onViewClicked. unbind clears the fields and the
 * listener, and it may run only once.
 */
package com.pelralia.jinyu.activity.accountlogic;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class UserProtocolActivity_ViewBinding implements Unbinder {
  private UserProtocolActivity target;

  /**
   * The back view is kept so unbind can remove its listener.
   */
  private View viewIvBack;

  public UserProtocolActivity_ViewBinding(final UserProtocolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.wvUserProtocol = Utils.findRequiredViewAsType(source, R.id.wv_user_protocol, "field 'wvUserProtocol'", WebView.class);
  }

  @Override
  public void unbind() {
    UserProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.wvUserProtocol = null;

    // The listener is removed because the anonymous listener holds the activity as target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
