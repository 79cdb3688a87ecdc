// Stand-in for MPAndroidChart's BarData: the data sets of a bar chart, their x/y extent and the bar width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<IBarDataSet>();
    }

    /** In x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** {xMin, xMax, yMin, yMax} over every entry, or null when there are none. */
    public float[] getExtent() {
        float[] e = null;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry b = set.getEntryForIndex(i);
                if (e == null) {
                    e = new float[]{b.getX(), b.getX(), b.getY(), b.getY()};
                }
                e[0] = Math.min(e[0], b.getX());
                e[1] = Math.max(e[1], b.getX());
                e[2] = Math.min(e[2], b.getY());
                e[3] = Math.max(e[3], b.getY());
            }
        }
        return e;
    }
}
