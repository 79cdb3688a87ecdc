// Stand-in for MPAndroidChart's MPPointF: a point, here the anchor of a label as fractions of its size.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
