package com.fenronor.jedai.core.internal;

/** Module behind JedAiApiFactory; its binding hands back its argument. */
public final class JedAiApiModule {
    public final NetworkCallFactory provideJedAiApi(NetworkCallFactory networkCallFactory) {
        return networkCallFactory;
    }
}
