// Stand-in for MPAndroidChart's IBarDataSet: the bars of one data set and how to paint them.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    int getHighLightColor();

    int getHighLightAlpha();

    boolean isDrawValuesEnabled();
}
