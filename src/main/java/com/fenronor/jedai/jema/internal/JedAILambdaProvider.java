/*
 * Bridges the LambdaComponent into this graph as a Provider<IJedAILambda>; each get() asks the
 * component afresh and keeps no copy.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.di.LambdaComponent;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAILambdaProvider implements Provider<IJedAILambda> {
    public final LambdaComponent lambdaComponent;

    public JedAILambdaProvider(LambdaComponent lambdaComponent) {
        this.lambdaComponent = lambdaComponent;
    }

    @Override
    public final IJedAILambda get() {
        IJedAILambda providesJedAILambda = this.lambdaComponent.providesJedAILambda();
        // A null from the component makes Dagger's check throw, so get() never returns null.
        Preconditions.checkNotNullFromComponent(providesJedAILambda);
        return providesJedAILambda;
    }
}
