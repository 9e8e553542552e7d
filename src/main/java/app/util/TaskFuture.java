package app.util;

/** A future that can hand out its failure cause without blocking, for FailureAccessor. */
public abstract class TaskFuture {
    protected TaskFuture() {
    }

    /** Returns the failure cause if this future has failed, otherwise null. */
    protected abstract Throwable tryInternalFastPathGetFailure();
}
