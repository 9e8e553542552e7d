package com.fenronor.jedai.lambda.di;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.lambda.IJedAILambda;

/** Graph of the campaign script engine, built on the SDK's {@link JedAIApiComponent}. */
public interface LambdaComponent {
    IJedAILambda providesJedAILambda();

    interface Builder {
        Builder apiComponent(JedAIApiComponent apiComponent);

        LambdaComponent build();
    }
}
