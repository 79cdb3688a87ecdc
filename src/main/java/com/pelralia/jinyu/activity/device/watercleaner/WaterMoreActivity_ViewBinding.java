/*
 * Connects WaterMoreActivity's eight @BindView fields and its onViewClicked handler to the
 * inflated layout. The constructor resolves each id in source, casts it to the field's type and
 * assigns it. On the five clickable rows it installs a debouncing listener that forwards the
 * click. unbind clears the fields and detaches those listeners, and it may run only once.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class WaterMoreActivity_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run, and the guard in unbind relies on that.
     */
    private WaterMoreActivity target;

    /**
     * The five clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View ivBackView;
    private View rlDeviceNameView;
    private View rlDeviceAddressView;
    private View rlWifiUpdateView;
    private View rlUseHelpView;

    public WaterMoreActivity_ViewBinding(final WaterMoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks iv_back, and castView throws if that view is
        // not an ImageView; the description text names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Clicks that come in before the debouncer re-enables are ignored, so a double tap on back
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two text views only display data, so they are looked up and cast in one step with no
        // listener.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // The row is both stored in rlDeviceName and wired to the shared handler, which tells rows
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_device_name, "field 'rlDeviceName' and method 'onViewClicked'");
        target.rlDeviceName = Utils.castView(view, R.id.rl_device_name, "field 'rlDeviceName'", RelativeLayout.class);
        rlDeviceNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_device_address, "field 'rlDeviceAddress' and method 'onViewClicked'");
        target.rlDeviceAddress = Utils.castView(view, R.id.rl_device_address, "field 'rlDeviceAddress'", RelativeLayout.class);
        rlDeviceAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wifi_update, "field 'rlWifiUpdate' and method 'onViewClicked'");
        target.rlWifiUpdate = Utils.castView(view, R.id.rl_wifi_update, "field 'rlWifiUpdate'", RelativeLayout.class);
        rlWifiUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The help row uses the same shared handler; onViewClicked handles rl_use_help by opening
        // the web page instead of passing the MAC.
        view = Utils.findRequiredView(source, R.id.rl_use_help, "field 'rlUseHelp' and method 'onViewClicked'");
        target.rlUseHelp = Utils.castView(view, R.id.rl_use_help, "field 'rlUseHelp'", RelativeLayout.class);
        rlUseHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaterMoreActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound fields are null, so onResume or click code that runs
        // after unbind would fail on them.
        target.ivBack = null;
        target.tvTitleName = null;
        target.tvDeviceName = null;
        target.rlDeviceName = null;
        target.tvDeviceAddress = null;
        target.rlDeviceAddress = null;
        target.rlWifiUpdate = null;
        target.rlUseHelp = null;

        // Detaching each listener drops the anonymous class that holds the activity, so these
        // views no longer keep the activity alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlDeviceNameView.setOnClickListener(null);
        rlDeviceNameView = null;
        rlDeviceAddressView.setOnClickListener(null);
        rlDeviceAddressView = null;
        rlWifiUpdateView.setOnClickListener(null);
        rlWifiUpdateView = null;
        rlUseHelpView.setOnClickListener(null);
        rlUseHelpView = null;
    }
}
