/*
 * Declares one abstract conversion from an error into a non-null warning.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract class LogHandler {
  @NotNull
  public abstract warning toWarning(@NotNull error source);
}
