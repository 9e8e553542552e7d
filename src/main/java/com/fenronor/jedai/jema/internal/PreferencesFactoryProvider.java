/*
 * Wraps the component's ISharedPreferencesFactory as a Dagger Provider, the type
 * CampaignArtifactsManagerFactory and LambdaManager_Factory accept for their preferences argument;
 * get() asks the component each time.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesFactoryProvider implements Provider<ISharedPreferencesFactory> {
    public final JedAIApiComponent component;

    public PreferencesFactoryProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final ISharedPreferencesFactory get() {
        ISharedPreferencesFactory providesPreferencesFactory = this.component.providesPreferencesFactory();
        // A null factory from the component triggers Dagger's exception here.
        Preconditions.checkNotNullFromComponent(providesPreferencesFactory);
        return providesPreferencesFactory;
    }
}
