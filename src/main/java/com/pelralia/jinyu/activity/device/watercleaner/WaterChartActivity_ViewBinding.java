/*
 * Binds WaterChartActivity's fields to views found by id in the source view, and routes
 * back-button clicks through a debouncing listener to onViewClicked. unbind nulls every bound
 * field and removes the click listener. A second unbind throws, because target is cleared on the
 * first call.
 */
package com.pelralia.jinyu.activity.device.watercleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.jinyu.R;
import com.github.mikephil.charting.charts.BarChart;

public class WaterChartActivity_ViewBinding implements Unbinder {
  private WaterChartActivity target;

  private View backView;

  public WaterChartActivity_ViewBinding(final WaterChartActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so unbind can detach its click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'barChart'", BarChart.class);
    target.rgBar = Utils.findRequiredViewAsType(source, R.id.rg_bar, "field 'rgBar'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_water_value, "field 'tvWaterValue'", TextView.class);
    target.tvWaterTds = Utils.findRequiredViewAsType(source, R.id.tv_water_tds, "field 'tvWaterTds'", TextView.class);
    target.tvCleanTds = Utils.findRequiredViewAsType(source, R.id.tv_clean_tds, "field 'tvCleanTds'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterChartActivity target = this.target;
    // Target is set to null before the fields are cleared, so any later unbind call hits this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.barChart = null;
    target.rgBar = null;
    target.tvTitle = null;
    target.tvWaterValue = null;
    target.tvWaterTds = null;
    target.tvCleanTds = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
