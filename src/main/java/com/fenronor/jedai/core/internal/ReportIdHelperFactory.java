/*
 * Dagger factory that builds a ReportIdHelper around the ReportIDCreator supplied by its provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportIdHelperFactory implements Factory {
    private final Provider<ReportIDCreator> creatorProvider;

    private ReportIdHelperFactory(Provider<ReportIDCreator> creatorProvider) {
        this.creatorProvider = creatorProvider;
    }

    public static ReportIdHelperFactory create(Provider<ReportIDCreator> creatorProvider) {
        return new ReportIdHelperFactory(creatorProvider);
    }

    @Override
    public final Object get() {
        // The creator is fetched on every call and a new ReportIdHelper is built each time, so
        // sharing depends on the provider's scope.
        return new ReportIdHelper(creatorProvider.get());
    }
}
