/*
 * Declares one callback that takes the position of a clicked item.
 */
package com.pelralia.jinyu.activity.mine.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
