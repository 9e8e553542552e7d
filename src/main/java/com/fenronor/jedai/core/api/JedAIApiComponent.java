/*
 * Lists the shared services a component hands out to the rest of the SDK: context, preferences,
 * database access, time, CPU and device data, networking, report metadata, debug events, feedback,
 * foreground service control and two coroutine dispatchers. A Builder takes a Handler, a Context
 * and core dependencies before build creates the component, and inject then supplies a thread-safe
 * API wrapper from the same component. The Keep annotations stop code shrinking from removing or
 * renaming these methods.
 */
package com.fenronor.jedai.core.api;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.internal.CoreDependencies;
import com.fenronor.jedai.core.internal.InternalMsDataSource;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.service.ForegroundServiceManager;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import kotlinx.coroutines.android.HandlerDispatcher;

import org.jetbrains.annotations.NotNull;

@Keep
public interface JedAIApiComponent {

    @Keep
    @NotNull
    DebugEventCollector provideDebugEventCollector();

    @Keep
    @NotNull
    JedAIApiInternal providesJedAiApiInternal();

    @Keep
    @NotNull
    ISharedPreferencesFactory providesPreferencesFactory();

    @Keep
    @NotNull
    Context providesContext();

    /**
     * Returns the DatabaseApi, which is a different type from the DatabaseHelper returned by the
     * next method even though this name says helper.
     */
    @Keep
    @NotNull
    DatabaseApi provideJedaiDatabaseHelper();

    @Keep
    @NotNull
    DatabaseHelper provideJedaiDatabaseOpenHelper();

    @Keep
    @NotNull
    SystemTime providesSystemTime();

    @Keep
    @NotNull
    CpuStatsProvider providesCpuStatsProvider();

    @Keep
    @NotNull
    DeviceProperties providesDeviceProperties();

    @Keep
    @NotNull
    JedAITask providesJedAITask();

    @Keep
    @NotNull
    ForegroundServiceManager providesForegroundServiceManager();

    @Keep
    @NotNull
    InternalMsDataSource provideInternalMsDataSource();

    @Keep
    @NotNull
    FenronorNetworkCallFactory provideNetworkCallFactory();

    @Keep
    @NotNull
    MetaDataGenerator provideMetaDataGenerator();

    /**
     * Both dispatchers have the same type, so callers choose between background and main work only
     * by which method they call.
     */
    @Keep
    @NotNull
    HandlerDispatcher provideBackgroundHandlerDispatcher();

    @Keep
    @NotNull
    HandlerDispatcher provideMainHandlerDispatcher();

    @Keep
    @NotNull
    JedAIFeedbackCreator providesFeedbackCreator();

    /**
     * Supplies the given wrapper with its dependencies from this component, so call it only on a
     * component that build has returned.
     */
    void inject(@NotNull JedAIApiWrapperThreadSafe apiWrapper);

    /**
     * Each setter returns the builder so calls can be chained; pass the handler, context and core
     * dependencies before calling build.
     */
    interface Builder {
        @NotNull
        Builder handler(@NotNull final Handler handler);

        @NotNull
        JedAIApiComponent build();

        @NotNull
        Builder context(@NotNull final Context context);

        @NotNull
        Builder coreDependencies(@NotNull final CoreDependencies coreDependencies);
    }
}
