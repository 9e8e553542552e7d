package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.network.HttpRequestHeader;
import com.fenronor.jedai.core.network.IRequestHeaderProvider;

import java.util.Collections;
import java.util.List;

/**
 * The headers added to each of the core's requests. Their names and values are hidden in the SDK's code,
 * so none are added.
 */
public final class DefaultRequestHeaderProvider implements IRequestHeaderProvider {
    @NonNull
    @Override
    public List<HttpRequestHeader> getHeaders() {
        return Collections.emptyList();
    }
}
