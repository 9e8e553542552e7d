package work.delay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // library code: no need for the app's own start-up
public class DelayedWorkTrackerTest {
  @Test
  public void workReachesTheSchedulerWhenDueAndOnlyItsLatestRunIsKept() {
    List<WorkSpec> scheduled = new ArrayList<>();
    Map<Runnable, Long> pending = new LinkedHashMap<>();
    Scheduler scheduler = new Scheduler() {
      @Override public void schedule(WorkSpec... workSpecs) { scheduled.addAll(asList(workSpecs)); }
      @Override public void cancel(String workSpecId) {}
      @Override public boolean hasLimitedSchedulingSlots() { return false; }
    };
    RunnableScheduler handler = new RunnableScheduler() {
      @Override public void scheduleWithDelay(long delayInMillis, Runnable runnable) { pending.put(runnable, delayInMillis); }
      @Override public void cancel(Runnable runnable) { pending.remove(runnable); }
    };
    DelayedWorkTracker tracker = new DelayedWorkTracker(scheduler, handler, () -> 3000L);
    WorkSpec work = new WorkSpec("w1", "SyncWorker");
    tracker.schedule(work, 9000);
    tracker.schedule(work, 5000);
    assertEquals(asList(2000L), new ArrayList<>(pending.values()));

    Runnable due = pending.keySet().iterator().next();
    pending.remove(due);
    due.run();
    assertEquals(asList(work), scheduled);

    tracker.schedule(new WorkSpec("w2", "SyncWorker"), 4000);
    tracker.unschedule("w2");
    tracker.unschedule("unknown");
    assertTrue(pending.isEmpty());
  }
}
