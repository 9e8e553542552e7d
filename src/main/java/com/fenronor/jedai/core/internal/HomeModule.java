package com.fenronor.jedai.core.internal;

/** Dagger module of HomeFactory: provides the DefaultHome as the Home. */
public final class HomeModule {
    public Home provideHome(DefaultHome home) {
        return home;
    }
}
