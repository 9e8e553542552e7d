package com.fenronor.jedai.core.internal;

final class doUnregisterEventListener$4 extends java.util.HashMap<String, String> {
  private static long setVersion = -1915777193473697109L;
  private static char[] getVersion;
  // Fills the character table from an ISO-8859-1 encoded string when the class loads.
  static {
    try {
      char[] c = new char[14163];
      java.nio.ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(c, 0, 14163);
      getVersion = c;
    } catch (Throwable e) {throw rethrow$(e);}
  }

  // Throws t unchanged (checked or not); declared to return so callers can write 'throw rethrow$(t)'.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }
}
