/*
 * Supplies the MSMMDatabase by reading a Context from a provider and passing it to
 * DebuggingScreenModule.provideMMomentDatabase. get() repeats that lookup and call every time, so
 * one shared database depends on the caller caching this factory, as the component does with
 * DoubleCheck. The static helper holds the module call and null check used by get().
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import android.content.Context;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MSMMDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DebuggingScreenModule_ProvideMMomentDatabaseFactory implements Factory<MSMMDatabase> {
  private final DebuggingScreenModule module;

  private final Provider<Context> contextProvider;

  public DebuggingScreenModule_ProvideMMomentDatabaseFactory(DebuggingScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
public MSMMDatabase get() {
    // The context is fetched only when a database is requested, not when the factory is
    // constructed.
    return provideMMomentDatabase(module, contextProvider.get());
  }

  public static DebuggingScreenModule_ProvideMMomentDatabaseFactory create(
      DebuggingScreenModule module, javax.inject.Provider<Context> contextProvider) {
    return new DebuggingScreenModule_ProvideMMomentDatabaseFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static DebuggingScreenModule_ProvideMMomentDatabaseFactory create(
      DebuggingScreenModule module, Provider<Context> contextProvider) {
    return new DebuggingScreenModule_ProvideMMomentDatabaseFactory(module, contextProvider);
  }

  public static MSMMDatabase provideMMomentDatabase(DebuggingScreenModule instance,
      Context context) {
    // Throws a NullPointerException naming the provides method if the module returns null, so a
    // failed database setup stops here.
    return Preconditions.checkNotNullFromProvides(instance.provideMMomentDatabase(context));
  }
}
