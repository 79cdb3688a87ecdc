/*
 * Connects TroubleDeviceListActivity's five annotated fields to views under the given root and
 * sends clicks on the back and save views to onViewClicked. The two clickable views are saved so
 * unbind can detach their listeners after clearing the fields. unbind may run only once.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class TroubleDeviceListActivity_ViewBinding implements Unbinder {
  private TroubleDeviceListActivity target;

  private View ivBackView;
  /**
   * Saved for unbind, which detaches this click listener after the target's fields are already
   * null.
   */
  private View saveView;

  public TroubleDeviceListActivity_ViewBinding(final TroubleDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method, and is used in the error reported if the layout
    // lacks this id.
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
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    // Save clicks pass the view along so onViewClicked can tell them apart from back clicks by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvTroubleDevice = Utils.findRequiredViewAsType(source, R.id.rv_trouble_device, "field 'rvTroubleDevice'", RecyclerView.class);
    // The empty-list message is bound without a listener; only its visibility is changed.
    target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'tvNoDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    TroubleDeviceListActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.rvTroubleDevice = null;
    target.tvNoDevice = null;

    // Both listeners are removed through the saved views, since the target's fields were cleared
    // just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
