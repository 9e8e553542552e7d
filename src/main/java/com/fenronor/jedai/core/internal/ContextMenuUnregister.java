/*
 * Callback contract with one method, release, which takes and returns nothing.
 */
package com.fenronor.jedai.core.internal;

public interface ContextMenuUnregister {
  void release();
}
