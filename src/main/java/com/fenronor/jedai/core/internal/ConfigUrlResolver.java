package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.JedAIUrlFactory;

/** Resolves the SDK's config URLs through the URL factory; handed to JedAIApiCore. */
public final class ConfigUrlResolver {
    private final Context context;
    private final JedAIUrlFactory urlFactory;

    public ConfigUrlResolver(Context context, JedAIUrlFactory urlFactory) {
        this.context = context;
        this.urlFactory = urlFactory;
    }

    /** Where the remote config is fetched: the config base URL of the URL factory. */
    public String getConfigUrl() {
        return urlFactory.getConfigBaseUrl();
    }

    /** Where push registrations go: the PNS base URL of the URL factory. */
    public String getPnsUrl() {
        return urlFactory.getPnsBaseUrl();
    }
}
