package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BrandInfo_Factory implements Factory {
  @Override
  public final Object get() {
    return new BrandInfo();
  }

  public static BrandInfo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    static final BrandInfo_Factory INSTANCE = new BrandInfo_Factory();
  }
}
