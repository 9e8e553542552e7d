package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StateHolderFactory implements Factory {
 public final Provider<StringStore>
 stringStoreProvider;

 public StateHolderFactory(
  Provider<StringStore>  stringStoreProvider) {
    this.stringStoreProvider = stringStoreProvider;
  }

 @Override
 public final Object get() {
    return new JemaEndpoint(
        stringStoreProvider.get());
  }
}
