/*
 * Fills TroubleListActivity's three view fields from the source view and routes back-icon clicks
 * to onViewClicked. unbind clears them again and throws if called a second time.
 */
package com.pelralia.jinyu.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class TroubleListActivity_ViewBinding implements Unbinder {
  private TroubleListActivity target;

  private View ivBackView;

  public TroubleListActivity_ViewBinding(final TroubleListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener calls onViewClicked with no argument, matching its no-parameter
    // signature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The RecyclerView is found and cast in one step, failing if the id is missing or the view is
    // of another type.
    target.rvTroubleList = Utils.findRequiredViewAsType(source, R.id.rv_trouble_list, "field 'rvTroubleList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TroubleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.rvTroubleList = null;

    // The listener is cleared after the fields are nulled, so the detached view no longer calls
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
