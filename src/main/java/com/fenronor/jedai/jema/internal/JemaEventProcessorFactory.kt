package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

public class JemaEventProcessorFactory(
  public val module: EmptyModuleThree,
  public val provider: Provider<JemaEventProcessor>
) : Factory<JemaInteractionHandler> {
  /**
   * Returns the provided JemaEventProcessor as JemaInteractionHandler. A null provision throws.
   */
  override fun `get`(): JemaInteractionHandler =
      Preconditions.checkNotNullFromProvides<JemaInteractionHandler>(provider.get())

}
