/*
 * Gates each logging call on a level fixed at construction, passes the message through the
 * overridable format hook, and hands the result to a delegate Logger. A root instance delegates to
 * the shared defaultLogger. The copying constructor instead delegates to another BaseLogger and
 * adopts its level, so a chain applies each link's level check and format in turn, outermost
 * first. The static defaults are read only when a root instance is built, so setDefaultLogLevel
 * affects loggers created afterwards, not existing ones.
 */
package app.log;

import com.bravemex.core.SDK;

public class BaseLogger implements Logger
{
  /**
   * Starts as OFF, so root loggers built before setDefaultLogLevel is called discard every
   * message.
   */
  public static SDK.LogLevel defaultLevel = SDK.LogLevel.OFF;
  public static Logger defaultLogger = new LogcatLogger();

  public final Logger delegate;
  public final SDK.LogLevel level;
  /**
   * Cached ordinal of level, compared against the requested level's ordinal in isEnabled.
   */
  public final int levelOrdinal;

  /**
   * The wrapped logger becomes the delegate, so its own level check and format run again on
   * whatever this one forwards.
   */
  public BaseLogger(final BaseLogger delegate)
  {
    this.delegate = delegate;
    this.level = delegate.level;
    this.levelOrdinal = delegate.levelOrdinal;
  }

  public BaseLogger()
  {
    this(defaultLevel);
  }

  public BaseLogger(final SDK.LogLevel level)
  {
    this.delegate = defaultLogger;
    this.level = level;
    this.levelOrdinal = level.ordinal();
  }

  public CharSequence format(final CharSequence message)
  {
    throw null;
  }

  public boolean isEnabled(final SDK.LogLevel level)
  {
    // OFF disables every level; otherwise a call passes when its level's ordinal is at least this
    // logger's.
    return this.level != SDK.LogLevel.OFF && level.ordinal() >= levelOrdinal;
  }

  @Override
  public void debug(final CharSequence message)
  {
    if(isEnabled(SDK.LogLevel.DEBUG))
    {
      delegate.debug(format(message));
    }
  }

  @Override
  public void debug(final CharSequence message, final Throwable t)
  {
    if(isEnabled(SDK.LogLevel.DEBUG))
    {
      delegate.debug(format(message), t);
    }
  }

  @Override
  public void error(final CharSequence message)
  {
    if(isEnabled(SDK.LogLevel.ERROR))
    {
      delegate.error(format(message));
    }
  }

  @Override
  public void error(final CharSequence message, final Throwable t)
  {
    if(isEnabled(SDK.LogLevel.ERROR))
    {
      delegate.error(format(message), t);
    }
  }

  @Override
  public void info(final CharSequence message)
  {
    if(isEnabled(SDK.LogLevel.INFO))
    {
      delegate.info(format(message));
    }
  }

  /**
   * Goes through info, so timer lines appear only when INFO is enabled.
   */
  public void markTimer(final Timer timer)
  {
    info(timer.getTickLog());
  }

  /**
   * Logs the start of a timed operation and returns its timer.
   */
  public Timer start(final CharSequence message)
  {
    final Timer timer = new Timer(message);
    startTimer(timer);
    return timer;
  }

  public void startTimer(final Timer timer)
  {
    info(timer.getStartLog());
  }

  @Override
  public void verbose(final CharSequence message)
  {
    if(isEnabled(SDK.LogLevel.VERBOSE))
    {
      delegate.verbose(format(message));
    }
  }

  @Override
  public void verbose(final CharSequence message, final Throwable t)
  {
    if(isEnabled(SDK.LogLevel.VERBOSE))
    {
      delegate.verbose(format(message), t);
    }
  }

  @Override
  public void warn(final CharSequence message)
  {
    if(isEnabled(SDK.LogLevel.WARN))
    {
      delegate.warn(format(message));
    }
  }

  @Override
  public void warn(final CharSequence message, final Throwable t)
  {
    if(isEnabled(SDK.LogLevel.WARN))
    {
      delegate.warn(format(message), t);
    }
  }

  public static void setDefaultLogLevel(final SDK.LogLevel level)
  {
    defaultLevel = level;
  }
}
