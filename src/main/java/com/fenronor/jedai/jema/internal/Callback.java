/*
 * Reports an operation's outcome as either an error object or a result.
 */
package com.fenronor.jedai.jema.internal;

public interface Callback {
    void onFailure(Object error);

    void onSuccess(Object result);
}
