/*
 * Dagger factory that, on each get(), takes a ClientVersion from the provider and maps it through
 * campaigns.mapClientVersion. Dagger's null check throws if the mapping returns null.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class ReportCompanion private constructor(
  private val campaigns: CampaignsCompanion,
  private val clientVersionProvider: Provider<ClientVersion>,
) : Factory<Any> {
  /**
   * The checked value is cast to ReportStatus, so a mapped value of another type throws
   * ClassCastException.
   */
  override fun get(): Any = Preconditions.checkNotNullFromProvides(campaigns.mapClientVersion(clientVersionProvider.get())
      ) as ReportStatus

  companion object {
    @JvmStatic
    fun create(
      campaigns: CampaignsCompanion,
      clientVersionProvider: Provider<ClientVersion>
    ): ReportCompanion = ReportCompanion(campaigns, clientVersionProvider)
  }
}
