/*
 * Binds TroubleDetailActivity's four view fields and its click handler to views under a source
 * view. The constructor finds each required id, casts it and stores it in the activity. Clicks on
 * the back icon and on the repair button both go to the same onViewClicked, which tells them apart
 * by view id. unbind clears the fields and both listeners, and throws if called a second time.
 */
package com.pelralia.jinyu.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class TroubleDetailActivity_ViewBinding implements Unbinder {
    private TroubleDetailActivity target;

    private View ivBackView;

    private View btnOneKeyRepairView;

    public TroubleDetailActivity_ViewBinding(TroubleDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webTrouble = Utils.findRequiredViewAsType(source, R.id.web_trouble, "field 'webTrouble'", WebView.class);
        // The local view is reused for the second clickable view; its reference is kept in
        // btnOneKeyRepairView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_one_key_repair, "field 'btnOneKeyRepair' and method 'onViewClicked'");
        target.btnOneKeyRepair = Utils.castView(view, R.id.btn_one_key_repair, "field 'btnOneKeyRepair'", Button.class);
        btnOneKeyRepairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TroubleDetailActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.webTrouble = null;
        target.btnOneKeyRepair = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnOneKeyRepairView.setOnClickListener(null);
        btnOneKeyRepairView = null;
    }
}
