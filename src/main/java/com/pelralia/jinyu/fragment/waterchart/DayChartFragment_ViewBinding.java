/*
 * Connects DayChartFragment's annotated fields to views: the constructor finds each id under the
 * given root view and casts it to the field's type, and unbind clears those fields so the fragment
 * no longer holds the views.
 */
package com.pelralia.jinyu.fragment.waterchart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class DayChartFragment_ViewBinding implements Unbinder {
    private DayChartFragment target;

    /**
     * Each lookup throws if its id is missing from source or the view has another type, so the
     * inflated layout must contain all four views.
     */
    public DayChartFragment_ViewBinding(DayChartFragment target, View source) {
        this.target = target;

        target.tvWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_water_value, "field 'tvWaterValue'", TextView.class);
        target.tvWaterTds = Utils.findRequiredViewAsType(source, R.id.tv_water_tds, "field 'tvWaterTds'", TextView.class);
        target.tvCleanTds = Utils.findRequiredViewAsType(source, R.id.tv_clean_tds, "field 'tvCleanTds'", TextView.class);
        target.flCustomView = Utils.findRequiredViewAsType(source, R.id.fl_custom_view, "field 'flCustomView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DayChartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWaterValue = null;
        target.tvWaterTds = null;
        target.tvCleanTds = null;
        target.flCustomView = null;
    }
}
