/*
 * Dagger factory that builds MicrosegmentsRepoImpl through its no-argument constructor. create()
 * hands out one shared factory, while each get() call returns a new repository.
 */
package com.fenronor.jedai.debugging.microsegments.model;

import dagger.internal.Factory;

public final class MicrosegmentsRepoImpl_Factory implements Factory<MicrosegmentsRepoImpl> {
  @Override
  public MicrosegmentsRepoImpl get() {
    return newInstance();
  }

  public static MicrosegmentsRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MicrosegmentsRepoImpl newInstance() {
    return new MicrosegmentsRepoImpl();
  }

  /**
   * Lazy-holder idiom: JVM class initialization builds INSTANCE exactly once, on the first
   * create() call, with no explicit locking.
   */
  public static final class InstanceHolder {
    static final MicrosegmentsRepoImpl_Factory INSTANCE = new MicrosegmentsRepoImpl_Factory();

    private InstanceHolder() {
    }
  }
}
