/*
 * Single-method callback that receives one non-null DatabaseEntry per call.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface DatabaseEntryListener {
  void onEntry(@NotNull DatabaseEntry entry);
}
