/*
 * Dagger factory that, on each get(), takes a Result from the provider and maps it through
 * campaigns.mapResult. Dagger's null check throws if the mapping returns null.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class RemoteConfigCompanion private constructor(
    private val campaigns: CampaignsCompanion,
    private val resultProvider: Provider<Result>,
) : Factory<Any> {
  /**
   * The checked value is cast to HasApiKey, so a mapped value of another type throws
   * ClassCastException.
   */
  override fun get(): Any =
          Preconditions.checkNotNullFromProvides(campaigns.mapResult(resultProvider.get())) as HasApiKey

  companion object {
    @JvmStatic
    fun create(
            campaigns: CampaignsCompanion,
            resultProvider: Provider<Result>,
    ): RemoteConfigCompanion = RemoteConfigCompanion(campaigns, resultProvider)
  }
}
