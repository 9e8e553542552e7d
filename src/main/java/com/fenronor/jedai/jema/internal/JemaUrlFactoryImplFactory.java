/*
 * Dagger factory that makes a new JemaUrlFactoryImpl per get() from a StringStore, the same
 * dependency type JemaEndpointFactory takes.
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaUrlFactoryImplFactory implements Factory<JemaUrlFactoryImpl> {
 public final Provider<StringStore> stringStoreProvider;

 public JemaUrlFactoryImplFactory(Provider<StringStore> stringStoreProvider) {
    this.stringStoreProvider = stringStoreProvider;
  }

 @Override
 public final JemaUrlFactoryImpl get() {
    return new JemaUrlFactoryImpl(

        stringStoreProvider.get());
  }
}
