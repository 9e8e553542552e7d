package com.fenronor.jedai.lambda.internal;

import dagger.internal.Factory;

/** Factory that creates a new {@link LambdaSetHolder} on each call. */
public final class LambdaSetFactory implements Factory<LambdaSetHolder> {

    /**
     * Nothing is cached here: each get() returns a distinct holder.
     */
    @Override
    public final LambdaSetHolder get() {
        return new LambdaSetHolder();
    }

    /** Holder of the shared factory instance. */
    public static final class LambdaSetFactoryHolder {
        public static final LambdaSetFactory INSTANCE = new LambdaSetFactory();
    }

}
