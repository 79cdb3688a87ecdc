/*
 * Binds AddProcessActivity's nine annotated views from an inflated view tree, hooks the back icon
 * to onViewClicked, and clears all of them again in unbind.
 */
package com.pelralia.jinyu.activity.device.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class AddProcessActivity_ViewBinding implements Unbinder {
    private AddProcessActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    private View ivBackView;

    /**
     * The required-view lookups throw if an id is missing or has another type, so a layout change
     * that drops or retypes one of these views fails at bind time rather than later at use.
     */
    public AddProcessActivity_ViewBinding(final AddProcessActivity target, View source) {
        this.target = target;

        View view;
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
        target.pbOneMinute = Utils.findRequiredViewAsType(source, R.id.pb_one_minute, "field 'pbOneMinute'", ProgressBar.class);
        // iv_back is looked up once as a plain View and then cast, because the same view both
        // fills ivBack and receives the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops clicks that follow too closely, so one tap triggers one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.rlSuccessful = Utils.findRequiredViewAsType(source, R.id.rl_successful, "field 'rlSuccessful'", RelativeLayout.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    }

    /**
     * A second call throws IllegalStateException since target is nulled first; afterwards the
     * activity holds no view references and the back icon no longer calls it.
     */
    @Override
    public void unbind() {
        AddProcessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPoint = null;
        target.pbOneMinute = null;
        target.ivBack = null;
        target.tvTitleName = null;
        target.wifiName = null;
        target.rlContainer = null;
        target.rlSuccessful = null;
        target.tvDeviceName = null;
        target.ivDeviceIcon = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
