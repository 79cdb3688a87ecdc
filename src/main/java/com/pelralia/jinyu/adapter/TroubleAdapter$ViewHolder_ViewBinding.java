/*
 * Finds the tv_trouble_name TextView in a TroubleAdapter row and stores it in the holder, failing
 * if it is missing or not a TextView. unbind clears it and throws on a second call.
 */
package com.pelralia.jinyu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class TroubleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TroubleAdapter.ViewHolder holder;

  public TroubleAdapter$ViewHolder_ViewBinding(TroubleAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.tvTroubleName = Utils.findRequiredViewAsType(source, R.id.tv_trouble_name, "field 'tvTroubleName'", TextView.class);
  }

  @Override
  public void unbind() {
    TroubleAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTroubleName = null;
  }
}
