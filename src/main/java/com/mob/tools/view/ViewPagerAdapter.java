/*
 * Supplies a pager's pages by count and position. invalidate hands this adapter again to the pager
 * attached through setMobViewPager, and does nothing before a pager is attached.
 */
package com.mob.tools.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
	private PagerView parent;
	
	public abstract int getCount();
	
	public abstract View getView(int position,
			final View convertView,
			final ViewGroup parent);
	
	public void onScreenChange(int currentScreen, int lastScreen) {
	}
	
	public void invalidate() {
		if (parent != null) {
			parent.setAdapter(this);
		}
	}
	
	final void setMobViewPager(final PagerView view) {
		parent = view;
	}
}
