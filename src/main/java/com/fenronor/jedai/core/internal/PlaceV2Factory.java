/*
 * Hands out one shared factory through Holder.INSTANCE, which the JVM creates when Holder is first
 * used. Each get call still builds a new PlaceV2.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;

public final class PlaceV2Factory implements Factory
{
    public static PlaceV2Factory create()
    {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get()
    {
        return new PlaceV2();
    }

    public static final class Holder
    {
        static final PlaceV2Factory INSTANCE = new PlaceV2Factory();

    }
}
