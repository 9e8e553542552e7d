/*
 * Generic contract: handle a non-null item, begin, end, and give a non-null description.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

public interface EventSink<T> {

  void handle(@NonNull T t);

  void begin();

  void end();

  @NonNull String describe();
}
