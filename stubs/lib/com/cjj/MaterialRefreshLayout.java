// Stand-in for cjj MaterialRefreshLayout: a FrameLayout around one scrolling child; pulling it down past a threshold shows a spinner and calls onRefresh.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The library's layout also draws a wave header and can load more when pulled up at the bottom;
 * this stub has only the pull-down with a plain spinner, so only onRefresh is ever called.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float threshold;
    private ProgressBar spinner;
    private MaterialRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 70 * getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh: the spinner goes and the content slides back. */
    public void finishRefresh() {
        refreshing = false;
        if (spinner != null) {
            spinner.setVisibility(GONE);
        }
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private View content() {
        return getChildCount() > 0 && getChildAt(0) != spinner ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag while the child is scrolled to its top becomes a pull.
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(Math.max(0, Math.min((ev.getY() - downY) / 2, threshold * 1.5f)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= threshold) {
                    refreshing = true;
                    content.setTranslationY(threshold);
                    if (spinner == null) {
                        spinner = new ProgressBar(getContext());
                        spinner.setIndeterminate(true);
                        int size = (int) (threshold * 0.6f);
                        addView(spinner, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
                    }
                    spinner.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    content.animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
