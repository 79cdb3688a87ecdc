// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size and the content area inside its offsets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        content.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return content;
    }

    public float offsetRight() {
        return chartWidth - content.right;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    /** True when x lies within the content area, give or take a pixel. */
    public boolean isInBoundsX(float x) {
        return x + 1 >= content.left && x - 1 <= content.right;
    }
}
