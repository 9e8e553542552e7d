/*
 * Root logger built from the current static defaults that prepends a bracketed tag, so prefix
 * "net" turns "msg" into "[net] msg".
 */
package app.log;

public class PrefixLogger extends BaseLogger
{
  public final String prefix;

  public PrefixLogger(final String prefix)
  {
    this.prefix = '[' + prefix + "] ";
  }

  @Override
  public CharSequence format(final CharSequence message)
  {
    return prefix + message;
  }
}
