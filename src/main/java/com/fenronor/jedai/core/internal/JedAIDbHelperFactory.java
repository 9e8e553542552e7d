/*
 * Dagger factory that creates a new CoreDbOpenHelper on each get(), built from the Context its
 * stored provider returns.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.repository.CoreDbOpenHelper;

public final class JedAIDbHelperFactory implements dagger.internal.Factory
{
    private final dagger.internal.Provider<Context> contextProvider;

    private JedAIDbHelperFactory(dagger.internal.Provider<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    public static JedAIDbHelperFactory create(dagger.internal.Provider<Context> contextProvider)
    {
        return new JedAIDbHelperFactory(contextProvider);
    }

    @Override
    public final Object get() {
        // No instance is cached here; any sharing of one helper has to come from how this factory
        // is bound.
        return new CoreDbOpenHelper(contextProvider.get());
    }
}
