package com.fenronor.jedai.lambda.internal;

import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.JedAILambda;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/** Hands out the component's {@link JedAILambda} as its {@link IJedAILambda}. */
public final class JedAILambdaProvider implements Factory<IJedAILambda> {
    private final Provider<JedAILambda> lambdaProvider;

    public JedAILambdaProvider(LambdaComponentModule module, Provider<JedAILambda> lambdaProvider) {
        this.lambdaProvider = lambdaProvider;
    }

    @Override
    public IJedAILambda get() {
        return Preconditions.checkNotNullFromProvides(lambdaProvider.get());
    }
}
