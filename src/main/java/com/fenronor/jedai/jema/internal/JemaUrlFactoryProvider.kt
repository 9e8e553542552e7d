/*
 * Supplies the JemaUrlFactoryImpl instance as an AppConfig; a null result from its provider throws
 * rather than returning.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaUrlFactoryProvider(
  public val module: ManifestStoreModule,
  public val provider: Provider<JemaUrlFactoryImpl>
) : Factory<AppConfig> {
  override fun `get`(): AppConfig = Preconditions.checkNotNullFromProvides<AppConfig>(provider.get())

}
