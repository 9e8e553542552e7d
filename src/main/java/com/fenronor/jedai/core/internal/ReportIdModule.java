package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/** Report id bindings: the report id creator works on the shared preferences it is given. */
public final class ReportIdModule {
    public ISharedPreferencesFactory provideReportIdCreator(ISharedPreferencesFactory preferencesFactory) {
        return preferencesFactory;
    }
}
