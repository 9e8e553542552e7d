/*
 * Dagger factory that gives each get call a new ErrorResolutionHandler built around a
 * PersonalPoiManager from its single provider; create is the only entry point, since the
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

public final class ErrorResolutionIntentFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<PersonalPoiManager> managerProvider;

    private ErrorResolutionIntentFactory(dagger.internal.Provider<PersonalPoiManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static ErrorResolutionIntentFactory create(dagger.internal.Provider<PersonalPoiManager> managerProvider) {
        return new ErrorResolutionIntentFactory(managerProvider);
    }

    @Override
    public final Object get() {
        return new ErrorResolutionHandler(this.managerProvider.get());
    }
}
