// Stand-in for the (unserved) Mapbox Common package com.mapbox.common: runs SDK initializers through
// androidx.startup once MapboxSDKCommonInitializerImpl has supplied the application context.
package com.mapbox.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.Initializer;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BaseMapboxInitializer {
    private static Context context;
    private static final Set<Class<? extends Initializer<?>>> pending = new LinkedHashSet<>();

    private BaseMapboxInitializer() {}

    /** Requested before the context is known, the initializer waits in pending. */
    public static synchronized void init(Class<? extends Initializer<?>> initializer) {
        if (context == null) {
            pending.add(initializer);
        } else {
            run(initializer);
        }
    }

    static synchronized void attach(Context appContext) {
        context = appContext.getApplicationContext();
        final Set<Class<? extends Initializer<?>>> waiting = new LinkedHashSet<>(pending);
        pending.clear();
        // Posted, so the initializer that called attach has finished before others depend on it.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Class<? extends Initializer<?>> initializer : waiting) {
                run(initializer);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(Class<? extends Initializer<?>> initializer) {
        AppInitializer.getInstance(context).initializeComponent((Class) initializer);
    }
}
