/*
 * Binds the start TextView and the image ImageView of a GuideFragment from its layout and clears
 * them again on unbind; no listeners are attached here.
 */
package com.pelralia.jinyu.fragment.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.startUse = Utils.findRequiredViewAsType(source, R.id.start, "field 'startUse'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startUse = null;
    target.image = null;
  }
}
