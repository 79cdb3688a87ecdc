/*
 * Binds the device screen's edit label, add icon, device list and both refresh layouts into
 * DeviceFragment's fields. The edit label and the add icon forward clicks to the fragment's
 * onViewClicked, which branches on the view's id. The constructor must run before the fragment
 * uses those fields. unbind may be called once; it nulls the fields and removes the two click
 * listeners.
 */
package com.pelralia.jinyu.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.cjj.MaterialRefreshLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields are nulled.
   */
  private View tvEditView;
  private View ivAddView;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the two refresh layouts get no listener here; DeviceFragment attaches its own
    // in initView.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.swipeNoDevice = Utils.findRequiredViewAsType(source, R.id.swipe_no_device, "field 'swipeNoDevice'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.ivAdd = null;
    target.rvDevice = null;
    target.refreshLayout = null;
    target.swipeNoDevice = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
