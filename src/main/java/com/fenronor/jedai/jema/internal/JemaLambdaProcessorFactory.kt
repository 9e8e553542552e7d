package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaLambdaProcessorFactory(
  public val module: JemaEventModule,
  provider: LambdaEventConverterFactory
) : Factory<LambdaEventHandler> {
  /**
   * The converter factory is held as a Provider, and its result is returned as
   * LambdaEventHandler.
   */
  public val provider: Provider<LambdaEventConverter> = provider

  override fun `get`(): LambdaEventHandler =
      Preconditions.checkNotNullFromProvides<LambdaEventHandler>(provider.get())

}
