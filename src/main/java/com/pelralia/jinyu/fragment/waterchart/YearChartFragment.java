/*
 * Fragment that gives BaseFragment its layout resource and declares four views that
 * YearChartFragment_ViewBinding fills.
 */
package com.pelralia.jinyu.fragment.waterchart;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.fragment.base.BaseFragment;

public class YearChartFragment extends BaseFragment {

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
        // Returns the same layout resource as DayChartFragment, so an id change in that layout
        // affects the bindings of all three chart fragments.
        return R.layout.fragment_day_chart;
    }

    @Override
    protected void initView() {

    }
}
