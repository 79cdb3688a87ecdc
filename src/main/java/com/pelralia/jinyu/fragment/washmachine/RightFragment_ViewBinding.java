/*
 * Binds RightFragment's dry and throw-in checkboxes and sends clicks on them to the fragment's
 * onViewClicked through debouncing listeners. The constructor stores each view in the fragment's
 * field and in its own field. unbind nulls the fragment's fields, then detaches the listeners
 * through its own references, and throws if called twice.
 */
package com.pelralia.jinyu.fragment.washmachine;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class RightFragment_ViewBinding implements Unbinder {
  private RightFragment target;

  /**
   * Kept so unbind can detach the listeners after the fragment's fields are cleared.
   */
  private View dryView;
  private View throwInView;

  public RightFragment_ViewBinding(final RightFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, if the id is missing or the cast in the next line
    // fails.
    view = Utils.findRequiredView(source, R.id.cb_dry, "field 'cbDry' and method 'onViewClicked'");
    target.cbDry = Utils.castView(view, R.id.cb_dry, "field 'cbDry'", CheckBox.class);
    dryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_intelligent_throw_in, "field 'cbIntelligentThrowIn' and method 'onViewClicked'");
    target.cbIntelligentThrowIn = Utils.castView(view, R.id.cb_intelligent_throw_in, "field 'cbIntelligentThrowIn'", CheckBox.class);
    throwInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RightFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDry = null;
    target.cbIntelligentThrowIn = null;

    // Removing the listeners stops further clicks from reaching the unbound fragment.
    dryView.setOnClickListener(null);
    dryView = null;
    throwInView.setOnClickListener(null);
    throwInView = null;
  }
}
