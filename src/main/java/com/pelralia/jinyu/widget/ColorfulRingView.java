/*
 * Draws a square ring gauge: a light grey full ring, a coloured arc from 12 o'clock running
 * clockwise over progress × 360°, and the rounded percentage in the centre. The arc uses
 * primaryColor while progress is above threshold and thresholdColor otherwise, so progress equal
 * to the threshold already shows the threshold colour. Setters clamp where needed, store the value
 * and call postInvalidate only on an actual change. onDraw derives the text size from the view
 * size and caches it against viewMinDimension.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorfulRingView extends View {

    /**
     * Side length the text metrics were last computed for; 0 forces the first computation.
     */
    private int viewMinDimension;

    private int primaryColor = 0xFF1886E3;

    private float progress = 0.618f;

    private float threshold = 0.1f;

    private int thresholdColor = 0xFFF86A58;

    private Paint paint;

    private Paint textPaint;

    private float textVerticalOffset;

    private RectF circleRectF = new RectF();

    public ColorfulRingView(Context context) {
        super(context);
        init();
    }

    public ColorfulRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorfulRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ColorfulRingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getColor() {
        return primaryColor;
    }

    public float getProgress() {
        return progress;
    }

    public float getThreshold() {
        return threshold;
    }

    public int getThresholdColor() {
        return thresholdColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int minDimension = Math.min(getWidth(), getHeight());
        int centerCoordinate = minDimension >> 1;

        // A 200px view gets a 20px stroke, a 90px background radius and an arc box from 10 to 190,
        // keeping the whole stroke inside the view.
        float strokeWidth = minDimension / 10f;
        paint.setStrokeWidth(strokeWidth);

        // 绘制背景环形
        paint.setColor(0xFFF2F2F2);
        canvas.drawCircle(
                centerCoordinate,
                centerCoordinate,
                centerCoordinate - strokeWidth / 2f,
                paint);

        // 绘制百分比环形
        circleRectF.left = circleRectF.top = strokeWidth / 2f;
        circleRectF.right = circleRectF.bottom = minDimension - strokeWidth / 2f;
        paint.setColor(progress > threshold ? primaryColor : thresholdColor);
        // -90° is 12 o'clock; the default progress 0.618 sweeps about 222° and prints "62%".
        canvas.drawArc(circleRectF, -90f, 360f * progress, false, paint);

        // Rescales the current size so "100%" spans 70% of the side: at 200px, text measuring
        // 100px at size 10 becomes size 14.
        if (viewMinDimension != minDimension) {
            // 若大小有所变化，则重新计算文本的相关属性
            viewMinDimension = minDimension;

            // 根据View的最小边长设置文本大小
            textPaint.setTextSize(
                    textPaint.getTextSize() * minDimension * 0.7f / textPaint.measureText("100%"));

            // 计算基线偏移
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of top plus bottom is the glyph box's middle relative to the baseline; negating
            // it puts that middle on the centre.
            textVerticalOffset = -(fontMetrics.bottom + fontMetrics.top) / 2;
        }

        // 绘制文本
        canvas.drawText(
                String.format("%d%%", Math.round(progress * 100)),
                centerCoordinate,
                centerCoordinate + textVerticalOffset,
                textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller spec size regardless of mode, so the view is square.
        int minDimension = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(minDimension, minDimension);
    }

    public void setColor(int color) {
        if (this.primaryColor != color) {
            this.primaryColor = color;
            // postInvalidate may be called from any thread, unlike invalidate.
            postInvalidate();
        }
    }

    /**
     * Range: [0, 1].
     */
    public void setProgress(float progress) {
        // 1.5 becomes 1 and -0.2 becomes 0 before comparison.
        progress = Math.max(0f, Math.min(1f, progress));
        if (this.progress != progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Range: [0, 1].
     */
    public void setThreshold(float threshold) {
        threshold = Math.max(0f, Math.min(1f, threshold));
        if (this.threshold != threshold) {
            this.threshold = threshold;
            postInvalidate();
        }
    }

    public void setThresholdColor(int color) {
        if (this.thresholdColor != color) {
            this.thresholdColor = color;
            postInvalidate();
        }
    }
}
