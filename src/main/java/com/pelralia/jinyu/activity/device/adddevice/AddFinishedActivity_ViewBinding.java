/*
 * Wires AddFinishedActivity's back icon and title view from an inflated view tree, and releases
 * them again in unbind.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddFinishedActivity_ViewBinding implements Unbinder {
    private AddFinishedActivity target;

    private View ivBackView;

    public AddFinishedActivity_ViewBinding(final AddFinishedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops clicks that follow too closely, so one tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target is nulled on the first; the fields
     * and the click listener are cleared so the views no longer reference the activity.
     */
    @Override
    public void unbind() {
        AddFinishedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitleName = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
