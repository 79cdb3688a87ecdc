/*
 * Declares onConfirm, a no-argument callback that implementers fill in.
 */
package com.pelralia.jinyu.activity.mine.listener;

public interface ConfirmCallback {
    void onConfirm();
}
