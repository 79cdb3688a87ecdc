/*
 * Turns a sideways drag on a news row into a swipe that slides the row's content left over its
 * delete button, and turns a short tap into a select or delete callback. ACTION_DOWN records the
 * row under the finger. MOVE scrolls that row's content once the drag is clearly horizontal. UP
 * either snaps the row open or shut through the shared Scroller, or handles the tap. openItem and
 * settlingItem each hold one row, and computeScroll steps the settling row each frame.
 */
package com.pelralia.jinyu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelralia.jinyu.adapter.NewsAdapter;
import com.pelralia.jinyu.callback.OnItemActionListener;

/**
 * 左滑显示删除按钮的RecyclerView：点击条目回调onItemSelected，点击删除回调onItemDeselected。
 * 每行的内容(llNewsItem)向左滚动，露出排在其右边的删除按钮(flDelete)。
 */
public class LeftSwipeMenuRecyclerView extends RecyclerView {
    private final int touchSlop;
    private final Scroller scroller;
    private OnItemActionListener listener;

    // The row under the current touch, its content and delete views, and its position.
    private View touchedRow;
    private View touchedItem;
    private View touchedDelete;
    private int touchedPosition = NO_POSITION;
    // The row whose menu is open, and the row the scroller is moving.
    private View openItem;
    private View settlingItem;

    private int downX, downY, lastX;
    private boolean swiping;

    public LeftSwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                swiping = false;
                findTouchedRow(x, y);
                // Touching anywhere else closes the open menu.
                if (openItem != null && openItem != touchedItem) {
                    smoothScrollItem(openItem, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A swipe starts only on a row with a content view, and only once the horizontal
                // travel exceeds both the slop and the vertical travel. A mostly vertical drag is
                // left to the list.
                if (!swiping && touchedItem != null && Math.abs(x - downX) > touchSlop
                        && Math.abs(x - downX) > Math.abs(y - downY)) {
                    swiping = true;
                    finishSettling();
                    // The list stops handling this gesture (no vertical scroll).
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving the finger left raises scrollX. With scrollX 0, lastX 300 and x 280,
                    // the content goes to 20, kept between 0 and the button's width.
                    int scrollX = touchedItem.getScrollX() + lastX - x;
                    touchedItem.scrollTo(Math.max(0, Math.min(scrollX, menuWidth())), 0);
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // Opens fully past half the button's width, else closes.
                    smoothScrollItem(touchedItem, touchedItem.getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    return true;
                }
                // A tap needs a row with an adapter position and less than the slop of travel on
                // both axes. getAdapterPosition gives NO_POSITION while adapter changes are
                // pending, and such a tap is ignored.
                if (touchedItem != null && touchedPosition != NO_POSITION
                        && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    onTap(x);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    smoothScrollItem(touchedItem, 0);
                    return true;
                }
                break;
        }
        lastX = x;
        return super.onTouchEvent(e);
    }

    private void onTap(int x) {
        int position = touchedPosition;
        // Any tap on a row whose content is scrolled closes it at once, without animation; only a
        // tap over the button also reports the delete. A tap on a closed row selects it.
        if (touchedItem.getScrollX() > 0) {
            // The menu of this row is open: the delete button lies at the row's right edge.
            boolean onDelete = x >= touchedRow.getRight() - menuWidth();
            finishSettling();
            touchedItem.scrollTo(0, 0);
            openItem = null;
            if (onDelete && listener != null) {
                listener.onItemDeselected(position);
            }
        } else if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    /**
     * Clears the previous touch first, so a down on empty space, or on a holder of another type,
     * leaves every touched field null. That gesture is then neither swiped nor tapped.
     */
    private void findTouchedRow(int x, int y) {
        touchedRow = null;
        touchedItem = null;
        touchedDelete = null;
        touchedPosition = NO_POSITION;
        View child = findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof NewsAdapter.ViewHolder) {
            touchedRow = child;
            touchedItem = ((NewsAdapter.ViewHolder) holder).llNewsItem;
            touchedDelete = ((NewsAdapter.ViewHolder) holder).flDelete;
            touchedPosition = holder.getAdapterPosition();
        }
    }

    private int menuWidth() {
        return touchedDelete == null ? 0 : touchedDelete.getWidth();
    }

    /**
     * Scrolls the row's content to targetX (0 closes, the button's width opens) over 200 ms.
     */
    private void smoothScrollItem(View item, int targetX) {
        finishSettling();
        settlingItem = item;
        // openItem is set when the animation starts, not when it ends, so a down during the settle
        // already sees the row as open.
        openItem = targetX > 0 ? item : null;
        scroller.startScroll(item.getScrollX(), 0, targetX - item.getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    /**
     * Puts a row that is still moving at its end position at once.
     */
    private void finishSettling() {
        if (settlingItem != null) {
            // getFinalX is the target of the last startScroll, so the row lands where the
            // interrupted animation was heading.
            settlingItem.scrollTo(scroller.getFinalX(), 0);
            settlingItem = null;
        }
        scroller.forceFinished(true);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (settlingItem != null) {
            // When the run ends, one call still returns true with the final X, and the next
            // returns false and releases the row.
            if (scroller.computeScrollOffset()) {
                settlingItem.scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            } else {
                settlingItem = null;
            }
        }
    }
}
