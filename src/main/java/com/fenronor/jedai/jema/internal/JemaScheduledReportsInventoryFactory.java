/*
 * Dagger factory that builds a JemaScheduledReportsInventory from an Android Context, the internal
 * API, an AppConfig and a shared-preferences factory. The AppConfig is the interface that supplies
 * the API key, project id and app id strings.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaScheduledReportsInventoryFactory implements Factory<JemaScheduledReportsInventory> {
 public final Provider<Context> contextProvider;

 public final Provider<JedAIApiInternal> apiInternalProvider;

 public final Provider<AppConfig> appConfigProvider;

 public final Provider<ISharedPreferencesFactory> factoryProvider;

 public JemaScheduledReportsInventoryFactory(Provider<Context> contextProvider,
      Provider<JedAIApiInternal> apiInternalProvider, Provider<AppConfig> appConfigProvider,
      Provider<ISharedPreferencesFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.appConfigProvider = appConfigProvider;
    this.factoryProvider = factoryProvider;
  }

 @Override
 public final JemaScheduledReportsInventory get() {
    // Builds a new inventory per call. Arguments follow the constructor's order, with the context
    // first and the preferences factory last.
    return new JemaScheduledReportsInventory(
        contextProvider.get(),
        apiInternalProvider.get(),
        appConfigProvider.get(),
        factoryProvider.get());
  }
}
