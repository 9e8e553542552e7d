/*
 * Dagger factory that, on every get() call, returns the executor of the CancellationTokenSource it
 * was created with. If that executor is null, checkNotNullFromProvides throws instead of handing
 * out null.
 */
package com.fenronor.jedai.core.internal;

public final class ExecutorFactory implements dagger.internal.Factory {
    private final CancellationTokenSource source;

    private ExecutorFactory(CancellationTokenSource source) {
        this.source = source;
    }

    public static ExecutorFactory create(CancellationTokenSource source) {
        return new ExecutorFactory(source);
    }

    @Override
    public Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(source.getExecutor());
    }
}
