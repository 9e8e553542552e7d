/*
 * Dagger factory that constructs a new JemaEndpoint on each get(), passing it whatever StringStore
 * its provider yields at that moment.
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaEndpointFactory implements Factory<JemaEndpoint> {
 public final Provider<StringStore>
 stringStoreProvider;

 public JemaEndpointFactory(
  Provider<StringStore>  stringStoreProvider) {
    this.stringStoreProvider = stringStoreProvider;
  }

 @Override
 public final JemaEndpoint get() {
    return new JemaEndpoint(
        stringStoreProvider.get());
  }
}
