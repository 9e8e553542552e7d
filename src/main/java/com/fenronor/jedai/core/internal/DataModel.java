/*
 * A checked exception that carries only a message, handed to Exception's constructor.
 */
package com.fenronor.jedai.core.internal;

public final class DataModel extends Exception {
  public DataModel(String message) {
    super(message);
  }
}
