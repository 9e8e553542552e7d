/*
 * Stateless Dagger factory for onConfigUpdated; create() hands back one shared instance, held
 * lazily in Holder, while each get() still builds a new onConfigUpdated.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class JedAiCollectionModelException implements Factory {
  @Override
  public final Object get() {
    return new onConfigUpdated();
  }

  public static final class Holder {
    static final JedAiCollectionModelException INSTANCE = new JedAiCollectionModelException();
  }

  public static JedAiCollectionModelException create() {
    return Holder.INSTANCE;
  }
}
