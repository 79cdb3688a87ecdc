/*
 * Binds LeftFragment's four mode checkboxes and its layout, and routes clicks on the checkboxes to
 * the fragment's onClick. For each checkbox the constructor finds the view, casts it to CheckBox,
 * stores it in the fragment's field, and installs a debouncing click listener that forwards the
 * clicked view. It also keeps its own reference to each view. That lets unbind remove the
 * listeners after nulling the fragment's fields. The layout is bound without a listener. unbind
 * throws if called a second time.
 */
package com.pelralia.jinyu.fragment.washmachine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  /**
   * References kept here, separate from the fragment's fields, so unbind can still detach
   * listeners after those fields are nulled.
   */
  private View oneKeyWashView;
  private View programView;
  private View washExpertView;
  private View loseWaterView;

  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.rb_one_key_wash, "field 'rbOneKeyWash' and method 'onClick'");
    // Throws if the view with this id is not a CheckBox.
    target.rbOneKeyWash = Utils.castView(view, R.id.rb_one_key_wash, "field 'rbOneKeyWash'", CheckBox.class);
    oneKeyWashView = view;
    // The debouncing listener suppresses a click that arrives in quick succession after another,
    // so one tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_program, "field 'rbProgram' and method 'onClick'");
    target.rbProgram = Utils.castView(view, R.id.rb_program, "field 'rbProgram'", CheckBox.class);
    programView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wash_expert, "field 'rbWashExpert' and method 'onClick'");
    target.rbWashExpert = Utils.castView(view, R.id.rb_wash_expert, "field 'rbWashExpert'", CheckBox.class);
    washExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_lose_water, "field 'rbLoseWater' and method 'onClick'");
    target.rbLoseWater = Utils.castView(view, R.id.rb_lose_water, "field 'rbLoseWater'", CheckBox.class);
    loseWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field, with no click handling.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbOneKeyWash = null;
    target.rbProgram = null;
    target.rbWashExpert = null;
    target.rbLoseWater = null;
    target.llLeft = null;

    // Clearing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    oneKeyWashView.setOnClickListener(null);
    oneKeyWashView = null;
    programView.setOnClickListener(null);
    programView = null;
    washExpertView.setOnClickListener(null);
    washExpertView = null;
    loseWaterView.setOnClickListener(null);
    loseWaterView = null;
  }
}
