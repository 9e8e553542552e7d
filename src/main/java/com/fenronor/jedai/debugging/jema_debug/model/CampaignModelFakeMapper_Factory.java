/*
 * Supplies CampaignModelFakeMapper instances through a factory with no state. create() always
 * returns the one factory held in InstanceHolder, while get() and newInstance() build a new mapper
 * on every call.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class CampaignModelFakeMapper_Factory implements Factory<CampaignModelFakeMapper> {
  @Override
  public CampaignModelFakeMapper get() {
    return newInstance();
  }

  public static CampaignModelFakeMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CampaignModelFakeMapper newInstance() {
    return new CampaignModelFakeMapper();
  }

  /**
   * The JVM initialises this holder class only when INSTANCE is first read, so the shared factory
   * is made once and lazily.
   */
  public static final class InstanceHolder {
    static final CampaignModelFakeMapper_Factory INSTANCE = new CampaignModelFakeMapper_Factory();

    private InstanceHolder() {
    }
  }
}
