/*
 * Supplies the listener registry as a Callback, held from a Factory as a Provider; a null result
 * throws instead of returning.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaEventsPublisherFactory(
  public val module: JemaEventModule,
  provider: Factory<JemaEventListenerRegistry>
) : Factory<Callback> {
  public val provider: Provider<JemaEventListenerRegistry> = provider

  override fun `get`(): Callback = Preconditions.checkNotNullFromProvides<Callback>(provider.get())

}
