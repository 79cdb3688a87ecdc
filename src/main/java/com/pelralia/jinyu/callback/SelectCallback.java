/*
 * A generic callback that either cancels the choice or selects one item.
 */
package com.pelralia.jinyu.callback;

/**
 * 选择或取消选择回调
 */

public interface SelectCallback<T> {
    void onCancel();

    void onSelect(T item);
}
