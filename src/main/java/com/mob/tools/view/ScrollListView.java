/*
 * A list view with no dividers, no selector highlight and a zero cache color hint, which remembers
 * whether it is scrolled to the top. Each call to computeVerticalScrollOffset passes the offset to
 * a private listener, which updates atTop.
 */
package com.mob.tools.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

public class ScrollListView extends ListView implements ScrollSource {
	private boolean atTop;
	private ScrollSource.OnScrollListener scrollListener;
	
	public ScrollListView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		setCacheColorHint(0);
    	setSelector(new ColorDrawable());
		setDividerHeight(0);
		scrollListener = new ScrollSource.OnScrollListener() {
  			public void onScroll(ScrollSource source, int x,
  					int y, int oldX, int oldY) {
  				// oldY is always passed as 0, so this is true whenever the reported offset is zero
  				// or less.
  				atTop = y <= 0 && oldY <= 0;
  			}
      	};
	}
	
	public boolean isAtTop() {
		return atTop;
	}
	
	protected int computeVerticalScrollOffset() {
    	int cso = super.computeVerticalScrollOffset();
    	if (scrollListener != null) {
    		scrollListener.onScroll(this, 0, cso, 0, 0);
    	}
    	return cso;
    }
}
