// Stand-in for MobTools' PullAdapter: supplies PullRefreshLayout's body, header and footer views and hears its pull events.
package com.mob.tools.view;

import android.view.View;

public abstract class PullAdapter<T> {
    /** The scrolling content; PullRefreshLayout adds it as a View. */
    public abstract T getBodyView();

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public abstract boolean isPullDownReady();

    public abstract boolean isPullUpReady();

    /** A pull down started a refresh. */
    public abstract void onRefresh();

    /** How far the header is pulled, in percent of its height (100 and more: far enough). */
    public void onPullDown(int percent) {
    }

    /** How far the footer is pulled, in percent of its height. */
    public void onPullUp(int percent) {
    }

    /** A pull up asked for the next page. */
    public void onRequestNext() {
    }

    /** The header or footer went back after a refresh or request finished. */
    public void onReversed() {
    }
}
