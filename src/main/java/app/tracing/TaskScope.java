/*
 * Closing this shared, stateless scope stops the current task through TaskTracker.stopTask.
 */
package app.tracing;

import java.io.Closeable;

public final class TaskScope implements Closeable {
    
    public static final TaskScope instance = new TaskScope();
    
    @Override
    public void close() {
        TaskTracker.stopTask();
    }
}
