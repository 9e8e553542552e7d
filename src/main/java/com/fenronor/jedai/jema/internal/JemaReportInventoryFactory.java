/*
 * Dagger factory producing a JemaReportInventory from an IReportFactory. Each get() fetches the
 * IReportFactory from its provider and wraps it in a new inventory.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaReportInventoryFactory implements Factory<JemaReportInventory> {
 public final Provider<IReportFactory> factoryProvider;

 public JemaReportInventoryFactory(Provider<IReportFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

 @Override
 public final JemaReportInventory get() {
    return new JemaReportInventory(

        factoryProvider.get());
  }
}
