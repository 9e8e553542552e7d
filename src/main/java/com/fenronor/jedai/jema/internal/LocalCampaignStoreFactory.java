/*
 * Dagger factory that builds a LocalCampaignStore from a shared-preferences factory, an Android
 * Context, a File and an ArtifactStore, each taken from its own provider.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalCampaignStoreFactory implements Factory<LocalCampaignStore> {
 public final Provider<ISharedPreferencesFactory> factoryProvider;

 public final Provider<Context> contextProvider;

 public final Provider<File> fileProvider;

 public final Provider<ArtifactStore> artifactStoreProvider;

 public LocalCampaignStoreFactory(Provider<ISharedPreferencesFactory> factoryProvider,
      Provider<Context> contextProvider, Provider<File> fileProvider,
      Provider<ArtifactStore> artifactStoreProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
    this.fileProvider = fileProvider;
    this.artifactStoreProvider = artifactStoreProvider;
  }

 @Override
 public final LocalCampaignStore get() {
    // Builds a fresh LocalCampaignStore per call. The File comes from fileProvider at call time,
    // so that provider decides which location it names.
    return new LocalCampaignStore(
        factoryProvider.get(),
        contextProvider.get(),
        fileProvider.get(),
        artifactStoreProvider.get());
  }
}
