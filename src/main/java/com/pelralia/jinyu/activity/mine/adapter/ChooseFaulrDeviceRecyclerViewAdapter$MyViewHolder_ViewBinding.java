/*
 * Connects the row container, check icon and device-name text of one fault-device row to its
 * holder by ID, and unbind nulls them. A second unbind throws because the first call already
 * cleared the target.
 */
package com.pelralia.jinyu.activity.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class ChooseFaulrDeviceRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseFaulrDeviceRecyclerViewAdapter.MyViewHolder target;

  public ChooseFaulrDeviceRecyclerViewAdapter$MyViewHolder_ViewBinding(
      ChooseFaulrDeviceRecyclerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the row has no view with that ID or the
    // view is of another type.
    target.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseFaulrDeviceRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRl = null;
    target.mIcon = null;
    target.tvDeviceName = null;
  }
}
