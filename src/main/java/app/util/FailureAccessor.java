/*
 * Makes the future's own tryInternalFastPathGetFailure reachable through a static call.
 */
package app.util;

public final class FailureAccessor {
    public static Throwable tryInternalFastPathGetFailure(final TaskFuture future) {
        return future.tryInternalFastPathGetFailure();
    }

}
