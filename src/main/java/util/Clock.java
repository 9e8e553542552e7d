package util;

/** Time source of the trackers, replaceable in tests. */
public interface Clock {
  /** Wall-clock milliseconds since the epoch. */
  long millis();

  static long now() {
    return System.currentTimeMillis();
  }

  /** The device clock. */
  final class SystemClock implements Clock {
    @Override
    public long millis() {
      return System.currentTimeMillis();
    }
  }
}
