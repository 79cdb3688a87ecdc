// Stand-in for MPAndroidChart's BarEntry: one bar's x position, height and attached data.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
