/*
 * Records the wall-clock time at construction and builds start and finish lines from its text. The
 * finish line carries the milliseconds elapsed at the moment getTickLog is called.
 */
package app.log;

public class Timer
{
  public final CharSequence text;
  public final long startTimeMillis;

  public Timer(final CharSequence text)
  {
    this.text = text;
    startTimeMillis = System.currentTimeMillis();
  }

  public CharSequence getStartLog()
  {
    return text + " start";
  }

  public CharSequence getTickLog()
  {
    final long elapsedMillis = System.currentTimeMillis() - startTimeMillis;

    // Example: text "load" started 42 ms earlier gives "load finish (42ms)".
    final StringBuilder sb = new StringBuilder(text + " finish (");
    sb.append(elapsedMillis);
    sb.append("ms)");

    return sb;
  }
}
