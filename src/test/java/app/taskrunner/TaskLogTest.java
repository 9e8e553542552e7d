package app.taskrunner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TaskLogTest {
  @Test
  public void durationsAreRoundedIntoTheirUnitAndPadded() {
    assertEquals("999 µs", TaskLog.formatDuration(999_499));
    assertEquals("  1 ms", TaskLog.formatDuration(999_500));
    assertEquals("  3 s ", TaskLog.formatDuration(2_500_000_000L));
    assertEquals("  0 µs", TaskLog.formatDuration(0));
    assertEquals(" -1 ms", TaskLog.formatDuration(-999_500));
    assertEquals(" -2 s ", TaskLog.formatDuration(-1_500_000_000L));
  }
}
