/*
 * Dagger factory for JemaEventDataStore. Each get() resolves its five providers in constructor
 * order (quota storage, time, campaign storage, lambda, quota repository) and passes the results
 * to a new store; nothing is cached between calls.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JemaEventDataStore_Factory implements Factory<JemaEventDataStore> {
    public final Provider<CampaignStorage> campaignStorage;
    public final Provider<SystemTime> time;
    public final Provider<IJedAILambda> jedLambda;
    public final Provider<QuotaStorage> quotaStorage;
    public final Provider<QuotaRepository> quotaRepository;

    /**
     * Fields are declared in a different order than these parameters; only this parameter order
     * and the argument order in get() must match the store's constructor.
     */
    public JemaEventDataStore_Factory(Provider<QuotaStorage> quotaStorage, Provider<SystemTime> time, Provider<CampaignStorage> campaignStorage, Provider<IJedAILambda> jedLambda, Provider<QuotaRepository> quotaRepository) {
        this.quotaStorage = quotaStorage;
        this.time = time;
        this.campaignStorage = campaignStorage;
        this.jedLambda = jedLambda;
        this.quotaRepository = quotaRepository;
    }

    @Override
    public final JemaEventDataStore get() {
        QuotaStorage quotaStorage = this.quotaStorage.get();
        SystemTime systemTime = this.time.get();
        CampaignStorage campaignStorage = this.campaignStorage.get();
        IJedAILambda iJedAILambda = this.jedLambda.get();
        QuotaRepository quotaRepository = this.quotaRepository.get();
        return new JemaEventDataStore(quotaStorage, systemTime, campaignStorage, iJedAILambda, quotaRepository);
    }
}
