package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.config.ExternalPolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClusterFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<FileResolver> fileResolverProvider;

    private final Provider<ForegroundNotification> notificationProvider;

    private final Provider<ExternalPolicy> policyProvider;

    private ClusterFactory(Provider<Context> contextProvider,
                           Provider<FileResolver> fileResolverProvider,
                           Provider<ForegroundNotification> notificationProvider,
                           Provider<ExternalPolicy> policyProvider) {
        this.contextProvider = contextProvider;
        this.fileResolverProvider = fileResolverProvider;
        this.notificationProvider = notificationProvider;
        this.policyProvider = policyProvider;
    }

    @Override
    public final Object get() {
        return new Cluster(contextProvider.get(), fileResolverProvider.get(), notificationProvider.get(), policyProvider.get());
    }

    public static ClusterFactory create(Provider<Context> contextProvider,
                                        Provider<FileResolver> fileResolverProvider,
                                        Provider<ForegroundNotification> notificationProvider,
                                        Provider<ExternalPolicy> policyProvider) {
        return new ClusterFactory(contextProvider, fileResolverProvider, notificationProvider, policyProvider);
    }
}
