/*
 * Binds NewsFragment's list and its two refresh containers from the inflated layout by view id.
 * The constructor looks each view up in source and assigns it to the fragment's field, failing
 * with the quoted field name if a view is missing or has the wrong type. unbind nulls those fields
 * and may run only once.
 */
package com.pelralia.jinyu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.widget.LeftSwipeMenuRecyclerView;
import com.cjj.MaterialRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // The description string is used in the exception raised when the id is missing from source or
    // is not the expected type.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", LeftSwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.swipeNoDevice = Utils.findRequiredViewAsType(source, R.id.swipe_no_device, "field 'swipeNoDevice'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.refreshLayout = null;
    target.swipeNoDevice = null;
  }
}
