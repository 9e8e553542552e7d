package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Built by AttributionTagFactory; keeps what it is given. */
public final class AttributionTag {
    final Context context;
    final TagSource tagSource;
    final ApiKeyProvider apiKeyProvider;

    public AttributionTag(Context context, TagSource tagSource, ApiKeyProvider apiKeyProvider) {
        this.context = context;
        this.tagSource = tagSource;
        this.apiKeyProvider = apiKeyProvider;
    }
}
