/*
 * Passes its CapacityManager straight to ListenerHolder and adds no behaviour of its own.
 */
package com.fenronor.jedai.core.internal;

public final class CapacityTaskImpl extends ListenerHolder {

  public CapacityTaskImpl(CapacityManager ccListener) {
    super(ccListener);
  }
}
