package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class BoundsCalculatorFactory implements Factory {

    public static final class InstanceHolder {
        static final BoundsCalculatorFactory INSTANCE = new BoundsCalculatorFactory();
    }

    public static BoundsCalculatorFactory create() {
        return BoundsCalculatorFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new BoundsCalculator();
    }
}
