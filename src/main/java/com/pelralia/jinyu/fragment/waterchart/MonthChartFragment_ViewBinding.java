/*
 * Connects MonthChartFragment's annotated fields to views: the constructor finds each id under the
 * given root view and casts it to the field's type, and unbind clears them so the fragment stops
 * holding the views.
 */
package com.pelralia.jinyu.fragment.waterchart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;

public class MonthChartFragment_ViewBinding implements Unbinder {
    private MonthChartFragment target;

    /**
     * Lookup order has no effect on the result; each lookup throws if its id is absent or the view
     * has another type.
     */
    public MonthChartFragment_ViewBinding(MonthChartFragment target, View source) {
        this.target = target;

        target.flCustomView = Utils.findRequiredViewAsType(source, R.id.fl_custom_view, "field 'flCustomView'", FrameLayout.class);
        target.tvWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_water_value, "field 'tvWaterValue'", TextView.class);
        target.tvWaterTds = Utils.findRequiredViewAsType(source, R.id.tv_water_tds, "field 'tvWaterTds'", TextView.class);
        target.tvCleanTds = Utils.findRequiredViewAsType(source, R.id.tv_clean_tds, "field 'tvCleanTds'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthChartFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flCustomView = null;
        target.tvWaterValue = null;
        target.tvWaterTds = null;
        target.tvCleanTds = null;
    }
}
