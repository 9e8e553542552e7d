package com.fenronor.jedai.core.internal;

/** Dagger module of NoChangeProvider: a FileNotFoundFailure is provided as the NoChange it is. */
public final class NetworkFailureModule {
    public NoChange apply(NetworkFailure.FileNotFoundFailure failure) {
        return failure;
    }
}
