/*
 * A callback that reports a new boolean state for the item at a position.
 */
package com.pelralia.jinyu.callback;

public interface ControlListener {
    void onStateChanged(int position, boolean newState);
}
