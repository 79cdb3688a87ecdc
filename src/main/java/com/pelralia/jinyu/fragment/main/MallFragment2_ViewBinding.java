/*
 * Butter Knife binding for MallFragment2 that assigns its four view fields from a root view and
 * clears them again in unbind.
 */
package com.pelralia.jinyu.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class MallFragment2_ViewBinding implements Unbinder {
  private MallFragment2 target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
   * contain all four views.
   */
  public MallFragment2_ViewBinding(MallFragment2 target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewPagerContainer, "field 'viewPagerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallFragment2 target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleName = null;
    target.viewpager = null;
    target.viewPagerContainer = null;
  }
}
