/*
 * Holds a process-wide ExecutorFactory, read through factory(), whose default builds fixed-size
 * thread pools. currentFactory is volatile, so a replacement assigned on one thread is seen by
 * other threads calling factory(). The default pool has equal core and maximum sizes and an
 * unbounded queue, lets idle threads time out, and is wrapped so callers cannot reconfigure it.
 */
package app.executor;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Manages {@link ExecutorService} created for executing asynchronous tasks. */
public class DefaultExecutors {
    public static final ExecutorFactory DEFAULT_FACTORY = new ExecutorFactoryImpl();
    public static volatile ExecutorFactory currentFactory = DEFAULT_FACTORY;
    /**
     * Provides the current {@link ExecutorFactory}.
     */
    public static ExecutorFactory factory() {
        return currentFactory;
    }

    public static class ExecutorFactoryImpl implements ExecutorFactory {
        @Override
        @NonNull
        public ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory,
                                                       ThreadPriority threadPriority) {
            // A single-thread executor is the same pool with a size of 1.
            return newThreadPool(1, threadFactory, threadPriority);
        }

        @NonNull
        public ExecutorService newThreadPool(
                int numThreads, ThreadFactory threadFactory, ThreadPriority threadPriority) {
            // With core equal to maximum and an unbounded queue, the pool never grows past
            // numThreads; extra tasks wait in the queue.
            ThreadPoolExecutor threadPoolExecutor =
                    new ThreadPoolExecutor(
                            /* corePoolSize= */ numThreads,
                            /* maximumPoolSize= */ numThreads,
                            /* keepAliveTime= */ 60L,
                            TimeUnit.SECONDS,
                            /* unlimited queue */ new LinkedBlockingQueue<Runnable>(),
                            threadFactory);

            // Core threads also end after 60 idle seconds, so an idle pool holds no threads and
            // starts new ones when tasks arrive.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor setters, so callers cannot change pool size
            // or timeouts.
            return Executors.unconfigurableExecutorService(threadPoolExecutor);
        }
    }
}
