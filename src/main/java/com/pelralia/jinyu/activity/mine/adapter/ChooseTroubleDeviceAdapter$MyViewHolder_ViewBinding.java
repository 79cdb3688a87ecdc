/*
 * Connects the divider, text, row container and icon of one trouble-device row to its holder by
 * ID, and unbind nulls them. unbind works once per binding; a second call throws.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseTroubleDeviceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseTroubleDeviceAdapter.MyViewHolder target;

  public ChooseTroubleDeviceAdapter$MyViewHolder_ViewBinding(ChooseTroubleDeviceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // line is found without a type check, while the other three lookups also require the matching
    // widget type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseTroubleDeviceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvJob = null;
    target.mItemRl = null;
    target.mIcon = null;
  }
}
