/*
 * Binds and releases the two views of a LaundryExpertRecyclerViewAdapter.MyViewHolder. The
 * constructor looks up item_rl and tv_model in the row view and stores them in the holder, failing
 * if either is missing or of another type. unbind nulls both fields again.
 */
package com.pelralia.jinyu.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class LaundryExpertRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LaundryExpertRecyclerViewAdapter.MyViewHolder holder;

  public LaundryExpertRecyclerViewAdapter$MyViewHolder_ViewBinding(LaundryExpertRecyclerViewAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;
    holder.mItemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'mItemRl'", RelativeLayout.class);
    holder.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
  }

  @Override
  public void unbind() {
    LaundryExpertRecyclerViewAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      // A second unbind is an error, because the first one already cleared the holder reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mItemRl = null;
    holder.tvModel = null;
  }
}
