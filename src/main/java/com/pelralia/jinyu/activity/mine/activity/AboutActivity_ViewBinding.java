/*
 * Connects AboutActivity's fields and click handler to views in the inflated layout, and undoes
 * that in unbind. The constructor looks up every view by id as required, so a missing view or one
 * of the wrong type makes the lookup fail. It records the view type in the field. The four
 * clickable views are also kept in fields here so that unbind can remove their listeners later.
 * unbind clears all of this, and a second call throws because target is already null.
 */
package com.pelralia.jinyu.activity.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private AboutActivity target;

  private View backBtnView;

  private View officialWebsiteView;

  private View userAgreementView;

  private View versionView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method, and is used in the error when the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // The debounced listener passes the tapped view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon and version text have no click handler, so no view field is kept for them.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.official_website_rl, "field 'mOfficialWebsiteRl' and method 'onViewClicked'");
    target.mOfficialWebsiteRl = Utils.castView(view, R.id.official_website_rl, "field 'mOfficialWebsiteRl'", RelativeLayout.class);
    officialWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_rl, "field 'mUserAgreementRl' and method 'onViewClicked'");
    target.mUserAgreementRl = Utils.castView(view, R.id.user_agreement_rl, "field 'mUserAgreementRl'", RelativeLayout.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_rl, "field 'mVersionRl' and method 'onViewClicked'");
    target.mVersionRl = Utils.castView(view, R.id.version_rl, "field 'mVersionRl'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mBackBtn = null;
    target.mIcon = null;
    target.mVersionTv = null;
    target.mOfficialWebsiteRl = null;
    target.mUserAgreementRl = null;
    target.mVersionRl = null;

    // Removing each listener drops its reference to target, so the detached views no longer point
    // at the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    officialWebsiteView.setOnClickListener(null);
    officialWebsiteView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
