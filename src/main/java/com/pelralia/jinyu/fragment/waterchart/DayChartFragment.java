/*
 * Fragment that gives BaseFragment its layout resource and declares four views, three labels and
 * one container, which DayChartFragment_ViewBinding fills from that layout.
 */
package com.pelralia.jinyu.fragment.waterchart;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.fragment.base.BaseFragment;

public class DayChartFragment extends BaseFragment {

    /**
     * Each bound field stays null until the binding constructor assigns it, and becomes null again
     * after unbind.
     */
    @BindView(R.id.tv_water_value)
    TextView tvWaterValue;
    @BindView(R.id.tv_water_tds)
    TextView tvWaterTds;
    @BindView(R.id.tv_clean_tds)
    TextView tvCleanTds;
    @BindView(R.id.fl_custom_view)
    FrameLayout flCustomView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_chart;
    }

    @Override
    protected void initView() {

    }
}
