/*
 * Exposes a StringTable as a read-only map; any attempt to modify it throws
 * UnsupportedOperationException.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collections;
import java.util.Map;

public final class StringTables {

  public static final Map<String, String> table =
      Collections.unmodifiableMap(new StringTable());
}
