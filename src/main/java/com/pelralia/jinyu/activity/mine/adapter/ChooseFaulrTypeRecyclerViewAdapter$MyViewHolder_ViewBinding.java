/*
 * Connects the row container, icon and fault-name text of one fault-type row to its holder by ID,
 * and unbind nulls them. Calling unbind twice throws, since the first call clears the target.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseFaulrTypeRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseFaulrTypeRecyclerViewAdapter.MyViewHolder target;

  public ChooseFaulrTypeRecyclerViewAdapter$MyViewHolder_ViewBinding(
      ChooseFaulrTypeRecyclerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the row has no view with that ID or it
    // has another type.
    target.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.tvFault = Utils.findRequiredViewAsType(source, R.id.tv_fault, "field 'tvFault'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseFaulrTypeRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRl = null;
    target.mIcon = null;
    target.tvFault = null;
  }
}
