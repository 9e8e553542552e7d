package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BrandNameFactory implements Factory {
  @Override
  public final Object get() {
    return new BrandInfo();
  }

  public static BrandNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    static final BrandNameFactory INSTANCE = new BrandNameFactory();
  }
}
