// Stand-in for MPAndroidChart's XAxisRenderer: works out the x label values in view and draws their text under the content area.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Puts a label at every granularity step from min to max into the axis' entries. */
    public void computeAxis(float min, float max) {
        // A label goes at every granularity step across the visible range, however many that
        // gives; MPAndroidChart instead limits the labels to the axis' label count and widens the
        // step to fit.
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(min / step) * step;
        int count = max >= first ? (int) Math.floor((max - first) / step) + 1 : 0;
        mXAxis.mEntryCount = count;
        mXAxis.mEntries = new float[count];
        mXAxis.mCenteredEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mXAxis.mEntries[i] = first + i * step;
            mXAxis.mCenteredEntries[i] = mXAxis.mEntries[i] + step / 2f;
        }
    }

    /** Draws the labels below (BOTTOM) or above (TOP) the content area. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        // Only the two outside positions exist in this stub, while MPAndroidChart's XAxis also
        // offers inside and both-sided placements.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, mViewPortHandler.getContentRect().bottom + mXAxis.getYOffset(), new MPPointF(0.5f, 0f));
        } else {
            drawLabels(c, mViewPortHandler.getContentRect().top - mXAxis.getYOffset(), new MPPointF(0.5f, 1f));
        }
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i])) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                drawLabel(c, label, positions[i], pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** Draws text with its box placed so that the anchor fraction of it sits on (x, y). */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = fm.descent - fm.ascent;
        int save = c.save();
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y - fm.ascent, mAxisLabelPaint);
        c.restoreToCount(save);
    }
}
