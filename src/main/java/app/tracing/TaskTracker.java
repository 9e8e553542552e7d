package app.tracing;

/** Static entry points for task tracing; they go to the shared tracer. */
public final class TaskTracker {
    public static final Tracer tracer = new Tracer(Tracer.rootTag);

    private TaskTracker() {
    }

    public static void stopTask() {
        tracer.stopTask();
    }
}
