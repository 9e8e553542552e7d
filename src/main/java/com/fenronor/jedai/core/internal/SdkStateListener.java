package com.fenronor.jedai.core.internal;

/** Listens to SDK state; passed to the foreground service states; IspForcerFactory's module binding hands back its argument. */
public interface SdkStateListener {
    default IspFetcher provideIspForcer(IspFetcher ispFetcher) {
        return ispFetcher;
    }
}
