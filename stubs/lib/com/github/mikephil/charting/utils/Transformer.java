// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content area for the visible range.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPort;
    private float xLeft;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /** Sets the x value at the left edge, the x range shown, and the y range from bottom to top. */
    public void prepareMatrixValuePx(float xLeft, float xRange, float yRange, float yMin) {
        this.xLeft = xLeft;
        this.xRange = xRange > 0 ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0 ? yRange : 1f;
    }

    /** Turns (x, y) value pairs into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        android.graphics.RectF c = viewPort.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = c.left + (pts[i] - xLeft) / xRange * c.width();
            pts[i + 1] = c.bottom - (pts[i + 1] - yMin) / yRange * c.height();
        }
    }

    /** The x value under a pixel column. */
    public float pixelToValueX(float px) {
        android.graphics.RectF c = viewPort.getContentRect();
        return xLeft + (px - c.left) / c.width() * xRange;
    }
}
