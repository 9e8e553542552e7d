/*
 * Writes messages to Android logcat through android.util.Log, choosing Log.i, Log.v or Log.w by
 * method and passing any Throwable along. It is the initial BaseLogger.defaultLogger, so root
 * loggers end here after their level check and formatting.
 */
package app.log;

import android.util.Log;

/**
 * Only info, verbose and warn reach logcat, all under the "BraveMex" tag.
 */
public final class LogcatLogger implements Logger
{
  @Override
  public void debug(final CharSequence message)
  {
    // Converting the message produces no output, but a null message still throws
    // NullPointerException.
    message.toString();
  }

  @Override
  public void debug(final CharSequence message, final Throwable t)
  {
    message.toString();
  }

  @Override
  public void error(final CharSequence message)
  {
    message.toString();
  }

  @Override
  public void error(final CharSequence message, final Throwable t)
  {
    message.toString();
  }

  @Override
  public void info(final CharSequence message)
  {
    Log.i("BraveMex", message.toString());
  }

  @Override
  public void verbose(final CharSequence message)
  {
    Log.v("BraveMex", message.toString());
  }

  @Override
  public void verbose(final CharSequence message, final Throwable t)
  {
    Log.v("BraveMex", message.toString(), t);
  }

  @Override
  public void warn(final CharSequence message)
  {
    Log.w("BraveMex", message.toString());
  }

  @Override
  public void warn(final CharSequence message, final Throwable t)
  {
    Log.w("BraveMex", message.toString(), t);
  }
}
