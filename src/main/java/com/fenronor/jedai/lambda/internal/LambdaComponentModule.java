package com.fenronor.jedai.lambda.internal;

/** Module instance passed to the lambda factories by the component. */
public final class LambdaComponentModule {
}
