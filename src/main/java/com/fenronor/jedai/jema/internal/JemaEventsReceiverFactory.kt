package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

public class JemaEventsReceiverFactory(
  public val module: EmptyModuleThree,
  public val provider: Provider<JemaEventListenerRegistry>
) : Factory<JemaEventReceiver> {
  /**
   * Returns the provided registry as JemaEventReceiver. A null provision throws instead of
   * returning.
   */
  override fun `get`(): JemaEventReceiver =
      Preconditions.checkNotNullFromProvides<JemaEventReceiver>(provider.get())

}
