/*
 * Nine methods, one per level and message shape, implemented by BaseLogger and LogcatLogger; only
 * info lacks a Throwable overload.
 */
package app.log;

public interface Logger
{
  void debug(CharSequence message);

  void debug(CharSequence message, Throwable t);

  void error(CharSequence message);

  void error(CharSequence message, Throwable t);

  void info(CharSequence message);

  void verbose(CharSequence message);

  void verbose(CharSequence message, Throwable t);

  void warn(CharSequence message);

  void warn(CharSequence message, Throwable t);
}
