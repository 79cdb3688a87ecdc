/*
 * Declares a listener for changes in a view's scroll position, new and old.
 */
package com.mob.tools.view;

public interface ScrollSource {
	interface OnScrollListener {
		void onScroll(ScrollSource source, int scrollX, int scrollY,
				int oldX, int oldY);
	}
}
