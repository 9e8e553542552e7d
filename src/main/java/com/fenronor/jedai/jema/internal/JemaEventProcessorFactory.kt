package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaEventProcessorFactory(
  public val module: JemaEventModule,
  public val provider: Provider<JemaEventProcessor>
) : Factory<EventSink> {
  /**
   * Returns the provided JemaEventProcessor as EventSink. A null provision throws.
   */
  override fun `get`(): EventSink =
      Preconditions.checkNotNullFromProvides<EventSink>(provider.get())

}
