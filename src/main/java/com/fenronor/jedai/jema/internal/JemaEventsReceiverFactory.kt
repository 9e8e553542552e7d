package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaEventsReceiverFactory(
  public val module: JemaEventModule,
  public val provider: Provider<JemaEventListenerRegistry>
) : Factory<ObjectSink> {
  /**
   * Returns the provided registry as ObjectSink. A null provision throws instead of
   * returning.
   */
  override fun `get`(): ObjectSink =
      Preconditions.checkNotNullFromProvides<ObjectSink>(provider.get())

}
