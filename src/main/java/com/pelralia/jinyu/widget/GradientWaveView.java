/*
 * Draws a filled sine wave shaded by a vertical gradient and moves it sideways while waving is on.
 * A ValueAnimator writes the shared phase field and asks for a redraw. onDraw rebuilds the path
 * from phase and the current size, and onSizeChanged rebuilds the shader for the new height.
 */
package com.pelralia.jinyu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 渐变色水波纹：setWaving(true)时波浪流动，false时静止
 */
public class GradientWaveView extends View {
    /**
     * Partly transparent at the top (alpha 0x99) and opaque at the bottom.
     */
    private static final int TOP_COLOR = 0x9964C8FF;
    private static final int BOTTOM_COLOR = 0xFF1E88E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private ValueAnimator animator;

    public GradientWaveView(Context context) {
        super(context);
    }

    public GradientWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWaving(boolean waving) {
        if (waving) {
            if (animator == null) {
                // One pass runs phase from 0 to 2π in 2000 ms and then restarts. The wave spans
                // exactly one period, so 0 and 2π draw the same curve and the loop shows no jump.
                // Calling setWaving(true) again while running keeps the running animator.
                animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
                animator.setDuration(2000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        phase = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans 0..h in view pixels, so it has to be rebuilt whenever the height
        // changes.
        paint.setShader(new LinearGradient(0, 0, 0, h, TOP_COLOR, BOTTOM_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skips drawing until layout gives the view a size, which also covers the time before
        // onSizeChanged has set the shader.
        if (w == 0 || h == 0) {
            return;
        }
        // One sine period across the width; the crest is an eighth of the height.
        float amplitude = h / 8f;
        float base = h / 4f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            float y = base + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase);
            path.lineTo(x, y);
        }
        // The loop steps 4 px and can stop short of w (for w = 1081 its last x is 1080), so the
        // exact right-edge point is added here.
        path.lineTo(w, base + amplitude * (float) Math.sin(2 * Math.PI + phase));
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        setWaving(false);
        super.onDetachedFromWindow();
    }
}
