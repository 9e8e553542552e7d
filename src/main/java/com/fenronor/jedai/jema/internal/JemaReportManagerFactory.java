/*
 * Dagger factory for JemaReportManager. Every get() builds a new manager from the
 * scheduled-reports inventory and the Android Context supplied by the two providers, passed to the
 * constructor in that order.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaReportManagerFactory implements Factory<JemaReportManager> {
 public final Provider<JemaScheduledReportsInventory> inventoryProvider;

 public final Provider<Context>
 contextProvider;

 public JemaReportManagerFactory(
  Provider<JemaScheduledReportsInventory> inventoryProvider,
   Provider<Context> contextProvider) {
    this.inventoryProvider = inventoryProvider;
    this.contextProvider = contextProvider;
  }

 @Override
 public final JemaReportManager get() {
    return new JemaReportManager(
        inventoryProvider.get(),
        contextProvider.get());
  }
}
