/*
 * A single no-argument callback that implementers fill in to react to an action.
 */
package com.pelralia.jinyu.callback;

public interface ActionCallback {
    void onAction();
}
