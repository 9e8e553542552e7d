/*
 * Builds a LambdaManager on each get() by calling its seven providers in constructor order:
 * internal API, lambda, time, campaign lambda API, campaign storage, CPU stats and preferences
 * factory. Nothing is cached, so each call constructs a new manager from whatever the providers
 * return.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LambdaManager_Factory implements Factory<LambdaManager> {
    public final Provider<CpuStatsProvider> cpuStatsProvider;
    public final Provider<CampaignLambdaApi> campaignApi;
    public final Provider<CampaignStorage> campaignStorage;
    public final Provider<JedAIApiInternal> internalApi;
    public final Provider<IJedAILambda> lambda;
    public final Provider<ISharedPreferencesFactory> preferencesFactory;
    public final Provider<SystemTime> time;

    /**
     * Six parameters are raw Provider types, so the compiler does not check what they supply; each
     * must yield the type of the field it is stored in, or get() fails with a ClassCastException.
     * The CPU stats argument, by contrast, must be the concrete CpuStatsProviderFactory class.
     */
    public LambdaManager_Factory(Provider internalApi, Provider lambda, Provider time, Provider campaignApi, Provider campaignStorage, CpuStatsProviderFactory cpuStatsProvider, Provider preferencesFactory) {
        this.internalApi = internalApi;
        this.lambda = lambda;
        this.time = time;
        this.campaignApi = campaignApi;
        this.campaignStorage = campaignStorage;
        this.cpuStatsProvider = cpuStatsProvider;
        this.preferencesFactory = preferencesFactory;
    }

    @Override
    public final LambdaManager get() {
        JedAIApiInternal jedAIApiInternal = this.internalApi.get();
        IJedAILambda iJedAILambda = this.lambda.get();
        SystemTime systemTime = this.time.get();
        CampaignLambdaApi campaignLambdaApi = this.campaignApi.get();
        CampaignStorage campaignStorage = this.campaignStorage.get();
        CpuStatsProvider cpuStatsProvider = this.cpuStatsProvider.get();
        ISharedPreferencesFactory iSharedPreferencesFactory = this.preferencesFactory.get();
        return new LambdaManager(jedAIApiInternal, iJedAILambda, systemTime, campaignLambdaApi, campaignStorage, cpuStatsProvider, iSharedPreferencesFactory);
    }
}
