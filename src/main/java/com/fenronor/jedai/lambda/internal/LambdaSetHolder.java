package com.fenronor.jedai.lambda.internal;

import java.util.HashSet;

/** Holds the set shared by the lambda engine factory and {@link JedAILambdaFactory}. */
public final class LambdaSetHolder {

    /**
     * The reference never changes, but the contents can. HashSet is not synchronized.
     */
    public final HashSet items = new HashSet<>();

}
