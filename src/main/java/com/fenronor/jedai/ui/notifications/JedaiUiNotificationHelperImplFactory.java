/*
 * Builds JedaiUiNotificationHelperImpl instances from a context and a metadata bundle, each taken
 * from its own provider.
 */
package com.fenronor.jedai.ui.notifications;

import android.content.Context;
import android.os.Bundle;

import com.fenronor.jedai.ui.di.ApplicationMetaDataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory creating JedaiUiNotificationHelperImpl instances.
 */
public final class JedaiUiNotificationHelperImplFactory implements Factory<JedaiUiNotificationHelperImpl> {

    public final Provider<Context> contextProvider;

    public final Provider<Bundle> bundleProvider;

    public JedaiUiNotificationHelperImplFactory(final Factory contextProvider, ApplicationMetaDataProvider bundleProvider
    ) {
        this.contextProvider = contextProvider;
        this.bundleProvider = bundleProvider;
    }

    @Override
    public JedaiUiNotificationHelperImpl get() {
        Context context = contextProvider.get();
        Bundle bundle = bundleProvider.get();
        return new JedaiUiNotificationHelperImpl(context, bundle);
    }
}
