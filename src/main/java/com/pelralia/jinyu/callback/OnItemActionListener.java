/*
 * A pair of callbacks that report an item position being selected or deselected.
 */
package com.pelralia.jinyu.callback;

public interface OnItemActionListener {
    void onItemSelected(int position);

    void onItemDeselected(int position);
}
