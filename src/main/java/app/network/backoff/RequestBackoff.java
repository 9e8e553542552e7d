/*
 * Tracks failed network requests and decides when the next attempt may run. Callers report each
 * response status to setNextRequestTime, which either resets the failure count or raises it and
 * sets nextRequestTime from computeBackoff. isRequestAllowed then compares the clock with that
 * time. Every method that reads or changes the shared counters holds the instance lock.
 */
package app.network.backoff;

import java.util.concurrent.TimeUnit;

import com.google.firebase.installations.Utils;

public class RequestBackoff {

    public static final long defaultRetryDelay = TimeUnit.HOURS.toMillis(24);
    public static final long maxRetryDelay = TimeUnit.MINUTES.toMillis(30);
    public final Utils timeSource = Utils.getInstance();
    public long nextRequestTime = 0;
    public int failureCount = 0;

    // Success, 401 and 404 count as handled and reset the failure count.
    public static boolean isAcceptedStatus(int status) {
        return (status >= 200 && status < 300) || status == 401 || status == 404;
    }

    public static boolean isRetryableStatus(int status) {
        return status == 429 || (status >= 500 && status < 600);
    }

    public RequestBackoff() {
    }

    // Exponential delay for retryable errors, a fixed long delay for all other failures.
    public final synchronized long computeBackoff(int status) {
        if (!isRetryableStatus(status)) {
            return defaultRetryDelay;
        }

        long delay = timeSource.getRandomDelayForSyncPrevention();
        double exponent = Math.pow(2.0, failureCount);
        // Adds 2 to the power of failureCount to the random delay and caps the sum at
        // maxRetryDelay, so the third failure gives 8 plus the random delay and never more than
        // 1,800,000.
        return (long) Math.min(exponent + delay, maxRetryDelay);
    }

    public final synchronized void resetFailureCount() {
        this.failureCount = 0;
    }

    public synchronized boolean isRequestAllowed() {
        // With no recorded failures the stored time is ignored, so a new instance, or one reset by
        // an accepted status, always allows the request.
        return this.failureCount == 0 || timeSource.currentTimeInMillis() > this.nextRequestTime;
    }

    public synchronized void setNextRequestTime(int status) {
        if (isAcceptedStatus(status)) {
            resetFailureCount();
        } else {
            // The count is raised before computeBackoff reads it, so the first retryable failure
            // already uses an exponent of 1, which adds 2.
            this.failureCount++;
            long backoff = computeBackoff(status);
            this.nextRequestTime = timeSource.currentTimeInMillis() + backoff;
        }
    }
}
