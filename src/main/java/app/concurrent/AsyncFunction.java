package app.concurrent;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A function from {@code I} to {@code O} that returns an {@code O} result asynchronously.
 *
 * @param <I> Input type
 * @param <O> Output type
 */
@FunctionalInterface
public interface AsyncFunction<I, O> {
    /**
     * Returns an {@code O} result asynchronously for the provided {@code input}.
     *
     * @param input Input used to compute output.
     * @return The future that computes an output asynchronously.
     * @throws Exception Throwing an exception here is equivalent to returning a failed future.
     */
    @NonNull
    ListenableFuture<O> apply(I input) throws Exception;
}
