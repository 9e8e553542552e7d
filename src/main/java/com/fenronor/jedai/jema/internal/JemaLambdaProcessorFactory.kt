package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

public class JemaLambdaProcessorFactory(
  public val module: EmptyModuleThree,
  provider: LambdaEventConverterFactory
) : Factory<JemaLambdaProcessor> {
  /**
   * The converter factory is held as a Provider, and its result is returned as
   * JemaLambdaProcessor.
   */
  public val provider: Provider<LambdaEventConverter> = provider

  override fun `get`(): JemaLambdaProcessor =
      Preconditions.checkNotNullFromProvides<JemaLambdaProcessor>(provider.get())

}
