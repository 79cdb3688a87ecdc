/*
 * Receives each item that ProgressSubscriber.onNext is given.
 */
package com.pelralia.jinyu.network.https;

public interface ResultCallback<T> {
    void onResult(T data);
}
