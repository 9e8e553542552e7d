/*
 * Indents messages by two spaces for each open() not yet matched by close(), then forwards them to
 * a wrapped BaseLogger. The timer overrides keep a timer's start and finish lines one level
 * shallower than the lines logged between them.
 */
package app.log;

public class IndentingLogger extends BaseLogger
{
  public int indentLevel = 0;

  public IndentingLogger(final String tag)
  {
    this(new PrefixLogger(tag));
  }

  public IndentingLogger(final BaseLogger logger)
  {
    super(logger);
  }

  public IndentingLogger close()
  {
    indentLevel--;
    return this;
  }

  @Override
  public CharSequence format(final CharSequence text)
  {
    if(indentLevel == 0) return text;
    // Example: indentLevel 2 turns "hi" into "    hi", which a wrapped PrefixLogger("net") then
    // emits as "[net]     hi".
    final StringBuilder sb = new StringBuilder(indentLevel * 2 + text.length());
    for(int i = 0; i < indentLevel; i++)
    {
      sb.append("  ");
    }
    return sb.append(text);
  }

  @Override
  public void markTimer(final Timer timer)
  {
    close();

    super.markTimer(timer);
  }

  public IndentingLogger open()
  {
    indentLevel++;
    return this;
  }

  @Override
  public void startTimer(final Timer timer)
  {
    super.startTimer(timer);

    open();
  }
}
