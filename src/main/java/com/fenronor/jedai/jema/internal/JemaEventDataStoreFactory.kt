/*
 * Dagger factory that binds UserInteractionChecker to the instance from
 * JemaEventDataStore_Factory; checkNotNullFromProvides throws rather than hand a null on to
 * dependents.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides

internal class JemaEventDataStoreFactory(
  private val module: JemaEventModule,
  private val jemaEventDataStoreProvider: JemaEventDataStore_Factory,
) : Factory<UserInteractionChecker> {
  override fun `get`(): UserInteractionChecker {
    val instance: UserInteractionChecker = jemaEventDataStoreProvider.get()
    return checkNotNullFromProvides(instance)
  }
}
