/*
 * Creates a new JedAILambda on each get from an engine and a set holder. When both providers are
 * cached, as in the lambda component, every lambda shares one engine and one set holder.
 */
package com.fenronor.jedai.lambda.internal;

import com.fenronor.jedai.lambda.JedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAILambdaFactory implements Factory<JedAILambda> {
    public final Provider<LambdaEngine> engineProvider;
    public final Provider<LambdaSetHolder> setProvider;

    public JedAILambdaFactory(Provider<LambdaEngine> engineProvider, Provider<LambdaSetHolder> setProvider) {
        this.engineProvider = engineProvider;
        this.setProvider = setProvider;
    }

    @Override
    public final JedAILambda get() {
        // Calling get may build the engine on first use.
        LambdaEngine engine = engineProvider.get();
        LambdaSetHolder set = setProvider.get();
        return new JedAILambda(engine, set);
    }
}
