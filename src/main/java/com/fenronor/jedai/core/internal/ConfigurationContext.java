/*
 * Contract with two operations: clearing state and setting a non-null name.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ConfigurationContext {

  void reset();

  void setName(@NotNull String name);
}
