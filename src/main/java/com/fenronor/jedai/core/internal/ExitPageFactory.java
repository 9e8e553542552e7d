/*
 * Produces a new ExitPage on each get call and needs no dependencies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ExitPageFactory implements Factory {
  @Override
  public final Object get() {
    return new ExitPage();
  }

  public static ExitPageFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Initialising this holder class creates the shared factory once, on the first use of create.
   */
  public static final class InstanceHolder {
    static final ExitPageFactory INSTANCE = new ExitPageFactory();
  }
}
