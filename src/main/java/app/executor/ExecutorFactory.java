package app.executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Used to create {@link ExecutorService}. Implemented by {@link DefaultExecutors.ExecutorFactoryImpl}. */
public interface ExecutorFactory {
    /** Creates a single thread {@link ExecutorService} using default configuration. */
    ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory,
                                            ThreadPriority threadPriority);
}
