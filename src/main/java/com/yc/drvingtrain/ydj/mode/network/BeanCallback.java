/*
 * Pair of callbacks that reports either a parsed response of type T or an error message.
 */
package com.yc.drvingtrain.ydj.mode.network;

public interface BeanCallback<T> {
    void onSuccess(T response);

    void onError(String errorMsg);
}
