/*
 * Connects AddDeviceActivity's annotated fields and its click handler to views found in the source
 * view, and undoes that in unbind. The constructor fails if a required view is missing or has the
 * wrong type.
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

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View ivBackView;

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives a readable
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener forwards the click to onViewClicked, which takes no View argument
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvDeviceType = Utils.findRequiredViewAsType(source, R.id.rv_device_type, "field 'rvDeviceType'", RecyclerView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvDeviceType = null;
    target.tvTitleName = null;

    // The stored view reference lets the listener be removed after the target's fields are nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
