/*
 * Binds AddOneDeviceActivity's four views and routes clicks on the back icon and the next-step
 * text to the single onViewClicked(View) method, which tells them apart by id. unbind clears the
 * fields and both listeners, and throws if called twice.
 */
package com.pelralia.jinyu.activity.device;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddOneDeviceActivity_ViewBinding implements Unbinder {
  private AddOneDeviceActivity target;

  private View ivBackView;

  private View tvSaveView;

  public AddOneDeviceActivity_ViewBinding(final AddOneDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // view is reused for the second clickable view; tvSaveView keeps its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required like the others, so a layout without this WebView fails at binding time.
    target.washInformation = Utils.findRequiredViewAsType(source, R.id.wash_information, "field 'washInformation'", WebView.class);
  }

  @Override
  public void unbind() {
    AddOneDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.tvSave = null;
    target.washInformation = null;

    // Both listeners are removed so the detached views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
