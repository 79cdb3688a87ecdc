/*
 * Declares two callbacks that take a position: one for selection, one for long selection.
 */
package com.pelralia.jinyu.activity.mine.listener;

public interface ExpertSelectListener {
    void onExpertSelected(int position);

    void onExpertLongSelected(int position);
}
