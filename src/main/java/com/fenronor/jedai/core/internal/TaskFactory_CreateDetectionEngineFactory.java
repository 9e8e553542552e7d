/*
 * Dagger factory that turns seven provided dependencies into a DetectionEngine by calling the held
 * TaskFactory's createDetectionEngine. Each get() pulls one value from every provider and passes
 * the returned engine through a null check. The TaskFactory is stored directly rather than behind
 * a Provider, so one instance serves every call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TaskFactory_CreateDetectionEngineFactory implements Factory<DetectionEngine> {
    private final Provider<CancelToken> cancelToken;
    private final Provider<ClockSource> clockSource;
    private final Provider<DebugEventCollector> debugEventCollector;
    private final Provider<DeviceProperties> deviceProperties;
    private final Provider<JedAITask> jedAiTask;
    private final Provider<LocationHistory> locationHistory;
    private final TaskFactory taskFactory;
    private final Provider<SystemTime> systemTime;

    /**
     * The constructor is private, so instances come only through create, whose parameters must
     * match these fields in order.
     */
    private TaskFactory_CreateDetectionEngineFactory(TaskFactory taskFactory, Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime, Provider<CancelToken> cancelToken, Provider<ClockSource> clockSource, Provider<LocationHistory> locationHistory, Provider<JedAITask> jedAiTask, Provider<DebugEventCollector> debugEventCollector) {
        this.taskFactory = taskFactory;
        this.deviceProperties = deviceProperties;
        this.systemTime = systemTime;
        this.cancelToken = cancelToken;
        this.clockSource = clockSource;
        this.locationHistory = locationHistory;
        this.jedAiTask = jedAiTask;
        this.debugEventCollector = debugEventCollector;
    }

    public static TaskFactory_CreateDetectionEngineFactory create(TaskFactory taskFactory, Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime, Provider<CancelToken> cancelToken, Provider<ClockSource> clockSource, Provider<LocationHistory> locationHistory, Provider<JedAITask> jedAiTask, Provider<DebugEventCollector> debugEventCollector) {
        return new TaskFactory_CreateDetectionEngineFactory(taskFactory, deviceProperties, systemTime, cancelToken, clockSource, locationHistory, jedAiTask, debugEventCollector);
    }

    @Override
    public DetectionEngine get() {
        // Java evaluates arguments left to right, so the providers run in this order: device
        // properties, system time, cancel token, clock source, location history, task, debug
        // collector. A null engine throws a NullPointerException here instead of being injected.
        return (DetectionEngine) Preconditions.checkNotNullFromProvides(this.taskFactory.createDetectionEngine(this.deviceProperties.get(), this.systemTime.get(), this.cancelToken.get(), this.clockSource.get(), this.locationHistory.get(), this.jedAiTask.get(), this.debugEventCollector.get()));
    }
}
