/*
 * A Dagger factory that builds a new CoreDbOpenHelper on each get call. It asks the injected
 * provider for the Context at that moment, not when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.repository.CoreDbOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreDbOpenHelper_Factory implements Factory {
    private final Provider<Context> contextProvider;

    private CoreDbOpenHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CoreDbOpenHelper_Factory create(Provider<Context> contextProvider) {
        return new CoreDbOpenHelper_Factory(contextProvider);
    }

    @Override
    public final Object get() {
        // Each call yields a separate helper instance; any sharing has to come from the scope the
        // caller binds this factory in.
        return new CoreDbOpenHelper(this.contextProvider.get());
    }
}
