/*
 * Wraps a body view with a header hidden above it and a footer hidden below it, and lets a
 * vertical drag pull either one into sight. dispatchTouchEvent tracks the drag in scrollOffset and
 * shifts the content with scrollTo. Releasing past the header height starts a refresh, and
 * releasing past the footer height requests the next page. A later call to finishRefresh scrolls
 * everything back and returns the layout to idle. While the layout owns a drag, move events reach
 * the children as cancel events.
 */
package com.mob.tools.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 下拉滚动布局
 */
public class PullRefreshLayout extends RelativeLayout {
	private View bodyView;
	private View headerView;
	private View footerView;

	private float lastY;
	/**
	 * 0 is idle, 1 is refreshing with the header held open, and -1 is requesting the next page
	 * with the footer held open.
	 */
	private int state;
	/**
	 * Distance pulled, in pixels. A positive value shows the header and a negative value the
	 * footer; the content is scrolled to minus this value.
	 */
	private int scrollOffset;
	private int headerHeight;
	private int footerHeight;
	private boolean pullDownDisabled;
	private boolean pullUpDisabled;
	/**
	 * Time the last refresh or next-page request started, read by finishRefresh.
	 */
	private long refreshTime;
	private Runnable reverseTask;
	private PullAdapter adapter;

	public PullRefreshLayout(Context context) {
		super(context);
		initReverseTask();
	}

	/**
	 * Copies the event's times and position into a new ACTION_CANCEL event, which the children
	 * receive in place of a move the layout has taken over.
	 */
	private MotionEvent cancelEvent(MotionEvent ev) {
		return MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(),
				MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(),
				ev.getMetaState());
	}

	private void initReverseTask() {
		reverseTask = new Runnable() {
			public void run() {
				reverse();
			}
		};
	}

	/** 开始刷新动作 */
	private void startRefresh() {
		refreshTime = System.currentTimeMillis();
		this.state = 1;
		if (adapter != null) {
			adapter.onRefresh();
		}
	}

	/** 开始请求下一页动作 */
	private void startRequestNext() {
		refreshTime = System.currentTimeMillis();
		this.state = -1;
		if (adapter != null) {
			adapter.onRequestNext();
		}
	}

	/** 反转 */
	private void reverse() {
		scrollOffset = 0;
		scrollTo(0, 0);
		this.state = 0;

		if (adapter != null) {
			adapter.onReversed();
		}
	}

	/**
	 * Both checks call the adapter with no null check, so setAdapter must run first. Both also
	 * refuse while a refresh or request is in progress.
	 */
	private boolean canPullDown() {
		return !pullDownDisabled && adapter.isPullDownReady() && (this.state == 0);
	}

	private boolean canPullUp() {
		return !pullUpDisabled && adapter.isPullUpReady() && (this.state == 0);
	}

	/** 结束刷新后，还原布局 */
	public void finishRefresh() {
		// Keeps the header or footer visible for at least one second from the start: a refresh
		// finished 300 ms after it started reverses 700 ms later.
		long timePast = System.currentTimeMillis() - refreshTime;
		if (timePast < 1000) {
			postDelayed(reverseTask, 1000 - timePast);
		} else {
			post(reverseTask);
		}
	}

	/**
	 * 手动将表头拉出来，进入刷新状态
	 * 
	 * @param callListener
	 *            进入刷新状态时，是否回调监听器
	 */
	public void holdHeader(boolean callListener) {
		// Shows the whole header. Without callListener, state and refreshTime stay as they were
		// and onRefresh is not called.
		scrollOffset = headerHeight;
		scrollTo(0, -scrollOffset);
		if (callListener) {
			startRefresh();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		MotionEvent e = ev;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			
			switch (state) {
			case -1: // 处于请求下一页状态
				// The content moves half the finger's distance, so a 40 pixel move changes the
				// offset by 20. Here the footer can be pulled further out, but the offset stops at
				// zero.
				scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
				if (scrollOffset > 0) {
					scrollOffset = 0;
				}
				scrollTo(0, -scrollOffset);
				e = cancelEvent(ev);
				break;
			case 1: // 处于刷新状态
				// While refreshing, the header can be pushed further down or back up, but not past
				// zero into the footer.
				scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
				if (scrollOffset < 0) {
					scrollOffset = 0;
				}
				scrollTo(0, -scrollOffset);
				e = cancelEvent(ev);
				break;
			default: // 处于空闲状态
				// A pull already under way follows the finger and stops at zero, so one gesture
				// cannot cross from header to footer.
				if (scrollOffset > 0) {
					// 当前有下拉或上拉的效果
					scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					scrollTo(0, -scrollOffset);
					
					if (adapter != null && headerHeight != 0) {
						// Progress is a percentage of the header height: an offset of 30 with a 60
						// pixel header reports 50. The value passes 100 when the header is dragged
						// further.
						adapter.onPullDown(scrollOffset * 100 / headerHeight);
					}
					
					e = cancelEvent(ev);
				} else if (scrollOffset < 0) {
					scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
					if (scrollOffset > 0) {
						scrollOffset = 0;
					}
					scrollTo(0, -scrollOffset);
					
					if (adapter != null && footerHeight != 0) {
						adapter.onPullUp(-scrollOffset * 100 / footerHeight);
					}
					
					e = cancelEvent(ev);
				} else if (y > lastY) {
					// 用户试图下拉
					if (canPullDown()) {
						// A new pull starts only from rest, only in the finger's direction, and
						// only if the adapter reports that it is ready.
						scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
						scrollTo(0, -scrollOffset);
						
						if (adapter != null && headerHeight != 0) {
							adapter.onPullDown(scrollOffset * 100 / headerHeight);
						}
						
						e = cancelEvent(ev);
					}
				} else if (y < lastY) {
					// 用户试图上拉
					if (canPullUp()) {
						scrollOffset = (int) (scrollOffset + (y - lastY) / 2);
						scrollTo(0, -scrollOffset);
						
						if (adapter != null && footerHeight != 0) {
							adapter.onPullUp(-scrollOffset * 100 / footerHeight);
						}
						
						e = cancelEvent(ev);
					}
				}
				break;
			}
			
			// Updated on every move, so each step adds only the distance since the previous event.
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (state) {
			case -1:
				// Releasing during a refresh or request snaps back to holding the full footer or
				// header.
				scrollOffset = -footerHeight;
				scrollTo(0, -scrollOffset);
				break;
			case 1:
				scrollOffset = headerHeight;
				scrollTo(0, -scrollOffset);
				break;
			case 0:
				// A refresh needs an offset strictly past the header height: with a 60 pixel
				// header, 61 refreshes while 60 springs back.
				if (scrollOffset > headerHeight) {
					scrollOffset = headerHeight;
					scrollTo(0, -scrollOffset);
					
					if (adapter != null) {
						adapter.onPullDown(100);
					}
					
					startRefresh();
					e = cancelEvent(ev);
				} else if (scrollOffset < -footerHeight) {
					scrollOffset = -footerHeight;
					scrollTo(0, -scrollOffset);
					
					if (adapter != null) {
						adapter.onPullUp(100);
					}
					
					startRequestNext();
					e = cancelEvent(ev);
				} else if (scrollOffset != 0) {
					// A shorter pull springs back and reports zero progress to the side that was
					// showing.
					scrollTo(0, 0);
					
					if (adapter != null) {
						if (scrollOffset > 0) {
							adapter.onPullDown(0);
						} else {
							adapter.onPullUp(0);
						}
					}
					
					scrollOffset = 0;
				}
				break;
			}
			break;
		}
		
		// Children get the cancel event in place of the original whenever the layout took the
		// move.
		return super.dispatchTouchEvent(e);
	}

	/** 设置下拉滚动布局的内容 */
	@SuppressWarnings("rawtypes")
	public void setAdapter(PullAdapter adapter) {
		this.adapter = adapter;
		
		// Replaces any earlier body, header and footer.
		removeAllViews();

		bodyView = (View) adapter.getBodyView();
		LayoutParams bodyLp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bodyLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bodyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bodyLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(bodyView, bodyLp);

		headerView = adapter.getHeaderView();
		headerView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Heights are measured once here, with no size limits. Later size changes in the header or
		// footer are not reflected in headerHeight or footerHeight.
		headerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams headerLp = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight);
		headerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A negative top margin equal to its height places the header just above the visible area,
		// so scrolling by minus the offset brings it into view.
		headerLp.topMargin = -headerHeight;
		addView(headerView, headerLp);

		footerView = adapter.getFooterView();
		footerView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams footerLp = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, footerHeight);
		footerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		footerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		footerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// In the same way, the footer sits just below the bottom edge.
		footerLp.bottomMargin = -footerHeight;
		addView(footerView, footerLp);
	}

}
