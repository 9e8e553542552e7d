package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class MemberStrategyFactory implements Factory {

    public static final class InstanceHolder {
        static final MemberStrategyFactory INSTANCE = new MemberStrategyFactory();
    }

    public static MemberStrategyFactory create() {
        return MemberStrategyFactory.InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new BoundsCalculator();
    }
}
