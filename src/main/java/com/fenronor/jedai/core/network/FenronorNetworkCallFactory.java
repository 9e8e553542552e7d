/*
 * A single-method factory that turns a non-null request into a non-null network call.
 */
package com.fenronor.jedai.core.network;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * Creates {@link NetworkCall}s for requests
 */
@Keep
public interface FenronorNetworkCallFactory {
    @NotNull
    NetworkCall createCall(@NotNull BaseRequest request);
}
