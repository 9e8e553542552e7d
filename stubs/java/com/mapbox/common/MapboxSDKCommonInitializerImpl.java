// Stand-in for the (unserved) Mapbox Common package com.mapbox.common: the startup initializer
// that hands the application context to BaseMapboxInitializer.
package com.mapbox.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public final class MapboxSDKCommonInitializerImpl implements Initializer<Context> {
    @NonNull
    @Override
    public Context create(@NonNull Context context) {
        BaseMapboxInitializer.attach(context);
        return context.getApplicationContext();
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
