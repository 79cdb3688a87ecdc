// Stand-in for MobTools' PagerView: lays its adapter's pages side by side, one screen each, and pages on a horizontal swipe.
package com.mob.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PagerView extends ViewGroup {
    private final int touchSlop;
    private ViewPagerAdapter adapter;
    private int currentScreen;
    private float downX;
    private float lastX;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Builds one page per position; pages shown before are handed back to getView as convertView. */
    public void setAdapter(ViewPagerAdapter adapter) {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        adapter.setMobViewPager(this);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i, i < old.length ? old[i] : null, this));
        }
        currentScreen = Math.max(0, Math.min(currentScreen, count - 1));
        scrollTo(currentScreen * getWidth(), 0);
    }

    /** Shows the given page and tells the adapter when the page changed. */
    public void setCurrentScreen(int screen) {
        int last = currentScreen;
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        if (adapter != null && last != currentScreen) {
            adapter.onScreenChange(currentScreen, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
        }
        scrollTo(currentScreen * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int w = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() - (int) (ev.getX() - lastX);
                scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * w)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A swipe of a quarter screen turns the page; a shorter one springs back.
                float moved = ev.getX() - downX;
                int target = currentScreen;
                if (moved < -w / 4f) {
                    target++;
                } else if (moved > w / 4f) {
                    target--;
                }
                setCurrentScreen(target);
                return true;
            default:
                return true;
        }
    }
}
