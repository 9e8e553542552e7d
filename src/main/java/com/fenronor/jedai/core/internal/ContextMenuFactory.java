/*
 * Dagger factory whose create() returns one shared factory, while each get() call builds a new
 * ContextMenuHandler.
 */
package com.fenronor.jedai.core.internal;

public final class ContextMenuFactory implements dagger.internal.Factory
{
    public static ContextMenuFactory create()
    {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ContextMenuHandler();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when create() first touches this class.
     */
    public static final class InstanceHolder
    {
        static final ContextMenuFactory INSTANCE = new ContextMenuFactory();
    }
}
