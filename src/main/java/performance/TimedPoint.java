package performance;

/**
 * Immutable pair of float coordinates with a long timestamp.
 */
public class TimedPoint  {
  public final float x;
  public final float y;
  public final long timestamp;

  public TimedPoint(long t, float x, float y) {
    this.timestamp = t;
    this.x = x;
    this.y = y;
  }
}
