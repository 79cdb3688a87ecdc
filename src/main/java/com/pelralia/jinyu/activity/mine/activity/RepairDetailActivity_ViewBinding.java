/*
 * Connects RepairDetailActivity's annotated fields to views found under the given root and sends
 * clicks on the back and modify views to onViewClicked. The constructor finds each required view
 * and casts it to its field's type. unbind undoes this by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as already cleared.
   */
  private RepairDetailActivity target;

  /**
   * The two clickable views are saved so unbind can still reach them after the target's fields are
   * nulled.
   */
  private View backBtnView;
  private View modifyTvView;

  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and is used in the error reported when no
    // view has this id.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The clicked view is forwarded so onViewClicked can switch on its id; the debouncing listener
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_tv, "field 'modifyTv' and method 'onViewClicked'");
    target.modifyTv = Utils.castView(view, R.id.modify_tv, "field 'modifyTv'", TextView.class);
    modifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners are found and cast in one step, and need no saved reference.
    target.tvRepairManInfo = Utils.findRequiredViewAsType(source, R.id.tv_repair_man_info, "field 'tvRepairManInfo'", TextView.class);
    target.gvRepairImage = Utils.findRequiredViewAsType(source, R.id.gv_repair_image, "field 'gvRepairImage'", GridView.class);
    target.tvTroubleDevice = Utils.findRequiredViewAsType(source, R.id.tv_trouble_device, "field 'tvTroubleDevice'", TextView.class);
    target.tvTroubleType = Utils.findRequiredViewAsType(source, R.id.tv_trouble_type, "field 'tvTroubleType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.modifyTv = null;
    target.tvRepairManInfo = null;
    target.gvRepairImage = null;
    target.tvTroubleDevice = null;
    target.tvTroubleType = null;
    target.tvDescription = null;

    // Listeners are detached through the saved views, because the target's fields are already null
    // at this point.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    modifyTvView.setOnClickListener(null);
    modifyTvView = null;
  }
}
