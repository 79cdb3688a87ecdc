// Stand-in for MPAndroidChart's BarChart: a View that keeps its BarData, draws plain bars with x labels, scrolls sideways and selects a tapped bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPort);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPort, xAxis, transformer);
    private OnChartValueSelectedListener listener;
    private BarData data;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private float visibleMin = 0f;
    private float visibleMax = Float.MAX_VALUE;
    /** The x value at the left edge of the content area. */
    private float viewLeft;
    private float downX;
    private float lastX;
    private boolean dragging;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The description and legend returned here are never drawn by this stub, whereas
     * MPAndroidChart's BarChart draws both while they are enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Neither y axis is drawn here, with no labels, axis lines or horizontal grid, unlike
     * MPAndroidChart, which draws the left and right axes by default.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPort;
    }

    /** Both axes share one value range here, so they share one transformer. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** This chart never zooms, so there is no pinch or double-tap scaling to turn off. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        viewLeft = Float.NEGATIVE_INFINITY;
        clampViewLeft();
        invalidate();
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** The width of x values in view stays between these, however many bars there are. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleMin = minXRange;
        visibleMax = maxXRange;
        clampViewLeft();
        invalidate();
    }

    /** Scrolls so that x is at the left edge, as far as the bars reach. */
    public void moveViewToX(float xValue) {
        viewLeft = xValue;
        clampViewLeft();
        invalidate();
    }

    /** Selects the bar at x in the given data set and tells the listener; no such bar clears the selection. */
    public void highlightValue(float x, int dataSetIndex) {
        BarEntry found = null;
        IBarDataSet set = data != null ? data.getDataSetByIndex(dataSetIndex) : null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) {
                found = set.getEntryForIndex(i);
                break;
            }
        }
        highlight = found != null ? new Highlight(found.getX(), dataSetIndex) : null;
        invalidate();
        if (listener != null) {
            if (found != null) {
                listener.onValueSelected(found, highlight);
            } else {
                listener.onNothingSelected();
            }
        }
    }

    /** {xChartMin, xChartMax, yMin, yMax} with half a bar of room at each end, or null without bars. */
    private float[] chartExtent() {
        float[] e = data != null ? data.getExtent() : null;
        if (e == null) {
            return null;
        }
        float half = data.getBarWidth() / 2f;
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, e[2]);
        float yMax = Math.max(e[3], 0f);
        yMax = yMax > yMin ? yMax + (yMax - yMin) * 0.1f : yMin + 1f;
        return new float[]{e[0] - half, e[1] + half, yMin, yMax};
    }

    private float visibleRange(float[] ext) {
        return Math.max(visibleMin, Math.min(visibleMax, ext[1] - ext[0]));
    }

    private void clampViewLeft() {
        float[] ext = chartExtent();
        if (ext != null) {
            float maxLeft = Math.max(ext[0], ext[1] - visibleRange(ext));
            viewLeft = Math.max(ext[0], Math.min(viewLeft, maxLeft));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewPort.setChartDimens(getWidth(), getHeight());
        float[] ext = chartExtent();
        if (ext == null) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setColor(0xFF3F3F3F);
                paint.setTextSize(Utils.convertDpToPixel(12f));
                canvas.drawText(noDataText, (getWidth() - paint.measureText(noDataText)) / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float margin = Utils.convertDpToPixel(10f);
        float labels = xAxis.isEnabled() ? xAxis.getTextSize() * 1.5f + xAxis.getYOffset() : 0f;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        viewPort.restrainViewPort(margin, margin + (bottom ? 0f : labels), margin, margin + (bottom ? labels : 0f));
        float range = visibleRange(ext);
        transformer.prepareMatrixValuePx(viewLeft, range, ext[3] - ext[2], ext[2]);
        RectF content = viewPort.getContentRect();

        canvas.save();
        canvas.clipRect(content);
        float half = data.getBarWidth() / 2f;
        for (int d = 0; d < data.getDataSetCount(); d++) {
            IBarDataSet set = data.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getX() + half < viewLeft || e.getX() - half > viewLeft + range) {
                    continue;
                }
                float[] r = {e.getX() - half, e.getY(), e.getX() + half, Math.max(ext[2], 0f)};
                transformer.pointValuesToPixel(r);
                if (drawBarShadow) {
                    paint.setColor(0xFFD7D7D7);
                    canvas.drawRect(r[0], content.top, r[2], content.bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), paint);
                if (highlight != null && highlight.getDataSetIndex() == d && highlight.getX() == e.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(r[0], Math.min(r[1], r[3]), r[2], Math.max(r[1], r[3]), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = String.valueOf(e.getY());
                    paint.setColor(0xFF3F3F3F);
                    paint.setTextSize(Utils.convertDpToPixel(9f));
                    float y = drawValueAboveBar ? r[1] - paint.descent() - 2 : r[1] - paint.ascent() + 2;
                    canvas.drawText(text, (r[0] + r[2] - paint.measureText(text)) / 2f, y, paint);
                }
            }
        }
        canvas.restore();

        xAxisRenderer.computeAxis(viewLeft, viewLeft + range);
        if (xAxis.isEnabled()) {
            float[] px = new float[xAxis.mEntryCount * 2];
            for (int i = 0; i < xAxis.mEntryCount; i++) {
                px[i * 2] = xAxis.mEntries[i];
            }
            transformer.pointValuesToPixel(px);
            paint.setColor(xAxis.getGridColor());
            for (int i = 0; xAxis.isDrawGridLinesEnabled() && i < px.length; i += 2) {
                canvas.drawLine(px[i], content.top, px[i], content.bottom, paint);
            }
            paint.setColor(xAxis.getAxisLineColor());
            float lineY = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        xAxisRenderer.renderAxisLabels(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float[] ext = chartExtent();
        if (ext == null) {
            return false;
        }
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && viewPort.getContentRect().width() > 0) {
                    viewLeft -= (x - lastX) / viewPort.getContentRect().width() * visibleRange(ext);
                    clampViewLeft();
                    invalidate();
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Tapping a bar that is already selected selects it again here and tells the
                    // listener once more, whereas MPAndroidChart clears the selection and calls
                    // onNothingSelected on a second tap of the same bar.
                    tap(transformer.pixelToValueX(x));
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the first bar that covers x, or clears the selection when none does. */
    private void tap(float xValue) {
        float half = data.getBarWidth() / 2f;
        for (int d = 0; d < data.getDataSetCount(); d++) {
            IBarDataSet set = data.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (Math.abs(set.getEntryForIndex(i).getX() - xValue) <= half) {
                    highlightValue(set.getEntryForIndex(i).getX(), d);
                    return;
                }
            }
        }
        highlightValue(Float.NaN, -1);
    }
}
