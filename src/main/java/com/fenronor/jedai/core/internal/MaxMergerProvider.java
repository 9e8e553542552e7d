package com.fenronor.jedai.core.internal;

public final class MaxMergerProvider implements dagger.internal.Factory {
    public static MaxMergerProvider create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new MaxMerger();
    }

    public static final class Holder {
        static final MaxMergerProvider INSTANCE = new MaxMergerProvider();
    }
}
