/*
 * Holds WorkSpecs back until a target time, then hands each one to the Scheduler through the
 * RunnableScheduler. One pending runnable is kept per work id, so scheduling the same id again
 * cancels the earlier one.
 */
package work.delay;

import androidx.work.impl.model.WorkSpec;

import androidx.annotation.NonNull;
import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final RunnableScheduler handler;
    public final Clock clock;
    public final Map<String, Runnable> runnables = new HashMap<>();

    public DelayedWorkTracker(@NonNull Scheduler scheduler, @NonNull RunnableScheduler handler, @NonNull Clock clock) {
        this.scheduler = scheduler;
        this.handler = handler;
        this.clock = clock;
    }

    public void schedule(@NonNull final WorkSpec workItem, long executionTime) {
        // Any runnable already pending for this id is cancelled, so only the newest schedule
        // fires.
        Runnable runnable = runnables.remove(workItem.id);
        if (runnable != null) {
            handler.cancel(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workItem.id);
                scheduler.schedule(workItem);
            }
        };
        runnables.put(workItem.id, runnable);
        // The delay is relative to the clock: executionTime 10,000 with now at 9,000 gives 1,000
        // ms. The map entry stays after the runnable runs, until unschedule or the next schedule
        // for that id.
        long delay = executionTime - clock.currentTimeMillis();
        handler.scheduleWithDelay(delay, runnable);
    }

    public void unschedule(@NonNull String workSpecId) {
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            handler.cancel(runnable);
        }
    }
}
