package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/** Built by IdFactory from its providers; keeps what it is given. */
public final class IdStore {
    private final ISharedPreferencesFactory preferencesFactory;

    public IdStore(ISharedPreferencesFactory preferencesFactory) {
        this.preferencesFactory = preferencesFactory;
    }
}
