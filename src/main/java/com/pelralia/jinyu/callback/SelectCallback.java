/*
 * A generic callback that either clears the current choice or sets it to one item.
 */
package com.pelralia.jinyu.callback;

/**
 * 选择或取消选择回调
 */

public interface SelectCallback<T> {
    void onClear();

    void onSet(T item);
}
