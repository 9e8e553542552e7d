package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Built by GoogleApiAvailabilityLightFactory; keeps what it is given. */
public final class GoogleApiAvailabilityLight {
    final Context context;
    final AvailabilityChecker checker;
    final HasApiKey apiKey;
    final PlayStoreUpdateState updateState;

    public GoogleApiAvailabilityLight(Context context, AvailabilityChecker checker, HasApiKey apiKey,
            PlayStoreUpdateState updateState) {
        this.context = context;
        this.checker = checker;
        this.apiKey = apiKey;
        this.updateState = updateState;
    }
}
