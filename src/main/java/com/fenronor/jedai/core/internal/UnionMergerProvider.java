/*
 * Dagger factory kept as one shared instance in the lazily loaded Holder; each get() call returns
 * a new UnionMerger.
 */
package com.fenronor.jedai.core.internal;

public final class UnionMergerProvider implements dagger.internal.Factory {
    public static UnionMergerProvider create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new UnionMerger();
    }

    /**
     * Holding the instance in a nested class defers its creation until create is first called.
     */
    public static final class Holder {
        static final UnionMergerProvider INSTANCE = new UnionMergerProvider();
    }
}
