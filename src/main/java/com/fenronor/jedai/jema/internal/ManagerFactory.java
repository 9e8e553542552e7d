package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * No instance is cached. Every get() resolves all seven providers again and builds a new
 * LambdaManager.
 */
public final class ManagerFactory implements Factory<LambdaManager> {
    public final Provider<CpuStatsProvider> cpuStatsProvider;
    public final Provider<CampaignLambdaApi> em_campaignApi;
    public final Provider<CampaignStorage> em_fileStorage;
    public final Provider<JedAIApiInternal> em_internalApi;
    public final Provider<IJedAILambda> em_lambda;
    public final Provider<ISharedPreferencesFactory> em_preferencesFactory;
    public final Provider<SystemTime> em_time;

    /**
     * The parameters are raw Provider types, so nothing checks at construction that each one
     * yields the type of the field it fills. A mismatch only shows up as a ClassCastException in
     * get(). The CPU stats source must be the concrete CpuStatsProviderFactory.
     */
    public ManagerFactory(Provider internalApi, Provider lambda, Provider time, Provider campaignApi, Provider fileStorage, CpuStatsProviderFactory cpuStatsProvider, Provider preferencesFactory) {
        this.em_internalApi = internalApi;
        this.em_lambda = lambda;
        this.em_time = time;
        this.em_campaignApi = campaignApi;
        this.em_fileStorage = fileStorage;
        this.cpuStatsProvider = cpuStatsProvider;
        this.em_preferencesFactory = preferencesFactory;
    }

    @Override
    public final LambdaManager get() {
        JedAIApiInternal jedAIApiInternal = this.em_internalApi.get();
        IJedAILambda iJedAILambda = this.em_lambda.get();
        SystemTime systemTime = this.em_time.get();
        CampaignLambdaApi campaignLambdaApi = this.em_campaignApi.get();
        CampaignStorage campaignStorage = this.em_fileStorage.get();
        CpuStatsProvider cpuStatsProvider = this.cpuStatsProvider.get();
        ISharedPreferencesFactory iSharedPreferencesFactory = this.em_preferencesFactory.get();
        // The argument order must match LambdaManager's constructor.
        return new LambdaManager(jedAIApiInternal, iJedAILambda, systemTime, campaignLambdaApi, campaignStorage, cpuStatsProvider, iSharedPreferencesFactory);
    }
}
