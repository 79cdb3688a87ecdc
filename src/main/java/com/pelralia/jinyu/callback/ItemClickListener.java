/*
 * A generic one-method callback that hands a single result value to its implementer.
 */
package com.pelralia.jinyu.callback;

public interface ItemClickListener<T> {
    void onResult(T t);
}
