/*
 * Completes itself with the value of a future produced by applying an async function to another
 * future's value. run blocks for the input, calls the function, and copies the returned future's
 * outcome through a listener on the direct executor. cancel passes through to the input and result
 * futures and hands its interrupt flag to run through a one-slot queue. The get overrides wait on
 * the input, then on a latch that run releases in its finally block, then on the result future,
 * before reading the stored outcome.
 */
package app.concurrent;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AbstractTransformFuture<I, O> extends AbstractFuture<O> implements Runnable
{
    /**
     * Set to null when run finishes, so get stops waiting on it and the reference is released.
     */
    public ListenableFuture<? extends I> inputFuture;

    public AsyncFunction<? super I, ? extends O> function;

    /**
     * Volatile because cancel and get read it from other threads while run and the listener assign
     * it; it is null until apply returns and again once the result has settled.
     */
    public volatile ListenableFuture<? extends O> resultFuture;

    // Carries the interrupt flag passed to cancel() over to run().
    public final BlockingQueue<Boolean> interruptQueue = new LinkedBlockingQueue<>(1);

    /**
     * Released in run's finally block; get waits on it between its input and result waits.
     */
    public final CountDownLatch completionLatch = new CountDownLatch(1);

    public final void cancelQuietly(Future<?> future, boolean interruptIfRunning)
    {
        if (future != null)
        {
            future.cancel(interruptIfRunning);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        // The inner futures are cancelled only when super.cancel reports that this future actually
        // became cancelled.
        if (super.cancel(mayInterruptIfRunning))
        {
            // The flag is queued before the inner futures are cancelled; if run sees isCancelled
            // after apply, it blocks on this queue until the flag arrives.
            putUninterruptibly(interruptQueue, mayInterruptIfRunning);
            cancelQuietly(inputFuture, mayInterruptIfRunning);
            // This may still read null if run has not stored the output yet; run covers that
            // window by checking isCancelled right after storing it.
            cancelQuietly(resultFuture, mayInterruptIfRunning);
            return true;
        }
        return false;
    }

    public final <E> void putUninterruptibly(
            @NonNull BlockingQueue<E> queue,
            @NonNull E element) {
        // Retries put after each interrupt and restores the interrupt status on exit, so the
        // element is enqueued and the interrupt is not lost.
        boolean wasInterrupted = false;
        try {
            while (true) {
                try {
                    queue.put(element);
                    return;
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                }
            }
        } finally {
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public final <E> E takeUninterruptibly(
            @NonNull
            BlockingQueue<E> queue
    ) {
        // Same retry pattern for take: it waits until an element exists, then restores any
        // interrupt received meanwhile.
        boolean wasInterrupted = false;
        try {
            while (true) {
                try {
                    return queue.take();
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                }
            }
        } finally {
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public O get() throws InterruptedException, ExecutionException
    {
        if (!isDone())
        {
            ListenableFuture<? extends I> input = inputFuture;
            if (input != null)
            {
                input.get();
            }
            // Waits for run to finish, so resultFuture is either set with its listener attached or
            // already cleared.
            completionLatch.await();
            ListenableFuture<? extends O> result = resultFuture;
            if (result != null)
            {
                result.get();
            }
        }

        return super.get();
    }

    @Override
    public O get(
            long timeout,
            @NonNull
            TimeUnit unit
    ) throws TimeoutException, ExecutionException, InterruptedException {
        if (!isDone())
        {
            // Converts to nanoseconds so System.nanoTime differences can be subtracted from the
            // budget; e.g., 2 SECONDS becomes 2,000,000,000.
            if (unit != TimeUnit.NANOSECONDS)
            {
                timeout = TimeUnit.NANOSECONDS.convert(timeout, unit);
                unit = TimeUnit.NANOSECONDS;
            }
            ListenableFuture<? extends I> input = inputFuture;
            if (input != null) {
                long now = System.nanoTime();
                input.get(timeout, unit);
                // Clamped at zero so the budget never grows; e.g., a 1,000,000,000 ns budget and a
                // 300,000,000 ns input wait leave 700,000,000 ns for the latch.
                long elapsed = Math.max(0, System.nanoTime() - now);
                timeout -= elapsed;
            }
            long now = System.nanoTime();
            if (!completionLatch.await(timeout, unit)) {
                throw new TimeoutException();
            }
            long elapsed = Math.max(0, System.nanoTime() - now);
            timeout -= elapsed;
            ListenableFuture<? extends O> result = resultFuture;
            if (result != null) {
                result.get(timeout, unit);
            }
        }

        // Passes on whatever budget remains; if the future was already done on entry, the caller's
        // timeout and unit are used unchanged.
        return super.get(timeout, unit);
    }

    public AbstractTransformFuture(@NonNull AsyncFunction<? super I, ? extends O> function, @NonNull ListenableFuture<? extends I> inputFuture)
    {
        // checkNotNull throws NullPointerException for a null argument, so run can rely on both
        // references.
        this.function = Preconditions.checkNotNull(function);
        this.inputFuture = Preconditions.checkNotNull(inputFuture);
    }

    @Override
    public void run()
    {
        try
        {
            I inputValue;
            try
            {
                // Blocks until the input settles, ignoring interrupts; a cancelled input cancels
                // this future without interrupting, and a failed input stores its underlying
                // cause.
                inputValue = Futures.getUninterruptibly(inputFuture);
            }
            catch (CancellationException cause)
            {
                cancel(false);
                return;
            }
            catch (ExecutionException exception)
            {
                setException(exception.getCause());
                return;
            }

            // The output is written to the volatile field before the cancel check, so a concurrent
            // cancel either sees it and cancels it, or run sees isCancelled below and cancels it
            // itself.
            ListenableFuture<? extends O> outputFuture = resultFuture = function.apply(inputValue);
            if (isCancelled())
            {
                // Uses the flag that cancel queued; the take waits until cancel has finished its
                // put.
                outputFuture.cancel(takeUninterruptibly(interruptQueue));
                resultFuture = null;
                return;
            }
            final ListenableFuture<? extends O> future = outputFuture;
            // The direct executor runs the listener on whichever thread completes the output, or
            // at once if the output is already done.
            outputFuture.addListener(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                try
                                {
                                    set(Futures.getUninterruptibly(future));
                                }
                                catch (CancellationException cause)
                                {
                                    cancel(false);
                                }
                                catch (ExecutionException exception)
                                {
                                    setException(exception.getCause());
                                }
                            }
                            finally
                            {
                                // Cleared on every outcome, so get no longer waits on it.
                                resultFuture = null;
                            }
                        }
                    },
                    CameraXExecutors.directExecutor());
        }
        catch (UndeclaredThrowableException cause)
        {
            // Unwraps the exception so the stored failure is the underlying throwable.
            setException(cause.getCause());
        }
        catch (Exception exception)
        {
            setException(exception);
        }
        catch (Error error)
        {
            setException(error);
        }
        finally
        {
            // References are dropped on every exit path; the latch is counted down last so get
            // sees the final resultFuture.
            function = null;
            inputFuture = null;
            completionLatch.countDown();
        }
    }
}
