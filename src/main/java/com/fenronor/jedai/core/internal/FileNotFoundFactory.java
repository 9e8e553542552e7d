package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class FileNotFoundFactory implements Factory {
    @Override
    public final Object get() {
        return new NetworkFailure.FileNotFoundFailure();
    }

    public static FileNotFoundFactory create() {
        return FileNotFoundFactory.Holder.INSTANCE;
    }

    public static final class Holder {
        static final FileNotFoundFactory INSTANCE = new FileNotFoundFactory();
    }
}
