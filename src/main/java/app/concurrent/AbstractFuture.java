package app.concurrent;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A ListenableFuture that subclasses complete through set and setException. */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {
    private final ListenableFuture<V> delegate;
    private CallbackToFutureAdapter.Completer<V> completer;

    protected AbstractFuture() {
        delegate = CallbackToFutureAdapter.getFuture(c -> {
            completer = c;
            return "AbstractFuture[" + AbstractFuture.this + "]";
        });
    }

    protected boolean set(V value) {
        return completer != null && completer.set(value);
    }

    protected boolean setException(@NonNull Throwable throwable) {
        return completer != null && completer.setException(throwable);
    }

    @Override
    public void addListener(@NonNull Runnable listener, @NonNull Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, @NonNull TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
