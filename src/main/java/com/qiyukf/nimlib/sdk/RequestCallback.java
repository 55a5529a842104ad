/*
 * A callback with one method for a typed result and one for a thrown failure.
 */
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onException(Throwable exception);
}
