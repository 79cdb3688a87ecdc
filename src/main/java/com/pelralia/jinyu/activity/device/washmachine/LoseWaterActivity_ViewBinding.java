/*
 * Binds LoseWaterActivity's view fields from a layout root and connects clicks on back, cancel and
 * confirm to its onViewClicked; unbind undoes both. The constructor assigns the target's fields
 * directly, so those fields must not be private. unbind releases them so the activity no longer
 * holds the views.
 */
package com.pelralia.jinyu.activity.device.washmachine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class LoseWaterActivity_ViewBinding implements Unbinder {
    private LoseWaterActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * target's own fields are cleared.
     */
    private View viewIvBack;
    private View viewBtnCancel;
    private View viewBtnAppointment;

    public LoseWaterActivity_ViewBinding(final LoseWaterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap does not call onViewClicked twice, which would for example send two
        // commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.rvLoseWaterTime = Utils.findRequiredViewAsType(source, R.id.rv_lose_water_time, "field 'rvLoseWaterTime'", RecyclerView.class);
        target.rvLoseWaterSpeed = Utils.findRequiredViewAsType(source, R.id.rv_lose_water_speed, "field 'rvLoseWaterSpeed'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
        target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
        viewBtnAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoseWaterActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitleName = null;
        target.rvLoseWaterTime = null;
        target.rvLoseWaterSpeed = null;
        target.btnCancel = null;
        target.btnAppointment = null;

        // Listeners are detached so the views no longer reference the activity through these
        // callbacks.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnAppointment.setOnClickListener(null);
        viewBtnAppointment = null;
    }
}
