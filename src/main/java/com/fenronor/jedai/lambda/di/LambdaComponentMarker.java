package com.fenronor.jedai.lambda.di;

/** Parameter type of the public {@link DaggerLambdaComponent.Builder} constructor. */
public final class LambdaComponentMarker {
}
