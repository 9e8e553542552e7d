/*
 * Dagger factory that assembles a TaskCoordinator from two Android Handlers, a cluster snapshot
 * and fourteen lazily resolved collaborators. create() and the constructor only store the
 * twenty-three providers, so nothing is instantiated until get() runs. On each get(), the handlers
 * and the snapshot are resolved at once, while the other collaborators are wrapped with
 * DoubleCheck.lazy; each of those is built only when the TaskCoordinator first calls get() on its
 * Lazy, and is then reused by that Lazy. The order of arguments in get() must match
 * TaskCoordinator's parameter list exactly.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TaskCoordinatorFactory implements Factory {
    /**
     * Both handler providers share the type Provider<Handler>, so only their position tells them
     * apart; swapping them in create() or in the constructor call would still compile but would
     * hand the coordinator its two handlers in reverse order.
     */
    private final Provider<Handler> handlerProvider;
    private final Provider<Handler> handler1Provider;
    private final Provider<BackgroundLocationWorker> backgroundLocationWorkerProvider;
    private final Provider<MergeVarintFieldBuilder> mergeVarintFieldBuilderProvider;
    private final Provider<HandlerBackedAdapter> handlerBackedAdapterProvider;
    private final Provider<ListProcessorFactory> listProcessorFactoryProvider;
    private final Provider<HandlerTaskImpl> handlerTaskImplProvider;
    private final Provider<HandlerTask> handlerTaskProvider;
    private final Provider<SensorListenerFactory> sensorListenerFactoryProvider;
    private final Provider<AiQueue> aiQueueProvider;
    private final Provider<MessageWorkerC> messageWorkerCProvider;
    private final Provider<SerializedSizeBuilder> serializedSizeBuilderProvider;
    private final Provider<MessageQueue> messageQueueProvider;
    private final Provider<HandlerQueue> handlerQueueProvider;
    private final Provider<StepEventListenerRegistry> stepEventListenerRegistryProvider;
    private final Provider<NotifyEventHandler> notifyEventHandlerProvider;
    private final Provider<StepEventHandler> stepEventHandlerProvider;
    private final Provider<AnalyticsSetup> analyticsSetupProvider;
    private final Provider<OnboardingStep> onboardingStepProvider;
    private final Provider<TimeComponent> timeComponentProvider;
    private final Provider<BroadcastSender> broadcastSenderProvider;
    private final Provider<PermissionGate> permissionGateProvider;
    /**
     * Resolved eagerly in get(), like the two handlers, and handed to the coordinator as a plain
     * value rather than a Lazy.
     */
    private final Provider<ClusterSnapshot> clusterSnapshotProvider;

    /**
     * Each parameter is assigned to the field of the same name, so callers of create() must pass
     * the providers in exactly this order.
     */
    private TaskCoordinatorFactory(Provider<Handler> handlerProvider, Provider<Handler> handler1Provider, Provider<BackgroundLocationWorker> backgroundLocationWorkerProvider, Provider<MergeVarintFieldBuilder> mergeVarintFieldBuilderProvider, Provider<HandlerBackedAdapter> handlerBackedAdapterProvider, Provider<ListProcessorFactory> listProcessorFactoryProvider, Provider<HandlerTaskImpl> handlerTaskImplProvider, Provider<HandlerTask> handlerTaskProvider, Provider<SensorListenerFactory> sensorListenerFactoryProvider, Provider<AiQueue> aiQueueProvider, Provider<MessageWorkerC> messageWorkerCProvider, Provider<SerializedSizeBuilder> serializedSizeBuilderProvider, Provider<MessageQueue> messageQueueProvider, Provider<HandlerQueue> handlerQueueProvider, Provider<StepEventListenerRegistry> stepEventListenerRegistryProvider, Provider<NotifyEventHandler> notifyEventHandlerProvider, Provider<StepEventHandler> stepEventHandlerProvider, Provider<AnalyticsSetup> analyticsSetupProvider, Provider<OnboardingStep> onboardingStepProvider, Provider<TimeComponent> timeComponentProvider, Provider<BroadcastSender> broadcastSenderProvider, Provider<PermissionGate> permissionGateProvider, Provider<ClusterSnapshot> clusterSnapshotProvider) {
        this.handlerProvider = handlerProvider;
        this.handler1Provider = handler1Provider;
        this.backgroundLocationWorkerProvider = backgroundLocationWorkerProvider;
        this.mergeVarintFieldBuilderProvider = mergeVarintFieldBuilderProvider;
        this.handlerBackedAdapterProvider = handlerBackedAdapterProvider;
        this.listProcessorFactoryProvider = listProcessorFactoryProvider;
        this.handlerTaskImplProvider = handlerTaskImplProvider;
        this.handlerTaskProvider = handlerTaskProvider;
        this.sensorListenerFactoryProvider = sensorListenerFactoryProvider;
        this.aiQueueProvider = aiQueueProvider;
        this.messageWorkerCProvider = messageWorkerCProvider;
        this.serializedSizeBuilderProvider = serializedSizeBuilderProvider;
        this.messageQueueProvider = messageQueueProvider;
        this.handlerQueueProvider = handlerQueueProvider;
        this.stepEventListenerRegistryProvider = stepEventListenerRegistryProvider;
        this.notifyEventHandlerProvider = notifyEventHandlerProvider;
        this.stepEventHandlerProvider = stepEventHandlerProvider;
        this.analyticsSetupProvider = analyticsSetupProvider;
        this.onboardingStepProvider = onboardingStepProvider;
        this.timeComponentProvider = timeComponentProvider;
        this.broadcastSenderProvider = broadcastSenderProvider;
        this.permissionGateProvider = permissionGateProvider;
        this.clusterSnapshotProvider = clusterSnapshotProvider;
    }

    /**
     * Static entry point for the component wiring; it forwards the providers unchanged to the
     * private constructor and calls none of them.
     */
    public static TaskCoordinatorFactory create(Provider<Handler> handlerProvider, Provider<Handler> handler1Provider, Provider<BackgroundLocationWorker> backgroundLocationWorkerProvider, Provider<MergeVarintFieldBuilder> mergeVarintFieldBuilderProvider, Provider<HandlerBackedAdapter> handlerBackedAdapterProvider, Provider<ListProcessorFactory> listProcessorFactoryProvider, Provider<HandlerTaskImpl> handlerTaskImplProvider, Provider<HandlerTask> handlerTaskProvider, Provider<SensorListenerFactory> sensorListenerFactoryProvider, Provider<AiQueue> aiQueueProvider, Provider<MessageWorkerC> messageWorkerCProvider, Provider<SerializedSizeBuilder> serializedSizeBuilderProvider, Provider<MessageQueue> messageQueueProvider, Provider<HandlerQueue> handlerQueueProvider, Provider<StepEventListenerRegistry> stepEventListenerRegistryProvider, Provider<NotifyEventHandler> notifyEventHandlerProvider, Provider<StepEventHandler> stepEventHandlerProvider, Provider<AnalyticsSetup> analyticsSetupProvider, Provider<OnboardingStep> onboardingStepProvider, Provider<TimeComponent> timeComponentProvider, Provider<BroadcastSender> broadcastSenderProvider, Provider<PermissionGate> permissionGateProvider, Provider<ClusterSnapshot> clusterSnapshotProvider) {
        return new TaskCoordinatorFactory(handlerProvider, handler1Provider, backgroundLocationWorkerProvider, mergeVarintFieldBuilderProvider, handlerBackedAdapterProvider, listProcessorFactoryProvider, handlerTaskImplProvider, handlerTaskProvider, sensorListenerFactoryProvider, aiQueueProvider, messageWorkerCProvider, serializedSizeBuilderProvider, messageQueueProvider, handlerQueueProvider, stepEventListenerRegistryProvider, notifyEventHandlerProvider, stepEventHandlerProvider, analyticsSetupProvider, onboardingStepProvider, timeComponentProvider, broadcastSenderProvider, permissionGateProvider, clusterSnapshotProvider);
    }

    /**
     * Each call returns a new TaskCoordinator, and the factory keeps no cache of its own.
     */
    @Override
    public Object get() {
        // These lazy wrappers are created but not passed on.
        DoubleCheck.lazy(this.handlerTaskImplProvider);
        DoubleCheck.lazy(this.handlerTaskProvider);
        DoubleCheck.lazy(this.sensorListenerFactoryProvider);
        DoubleCheck.lazy(this.stepEventListenerRegistryProvider);
        DoubleCheck.lazy(this.broadcastSenderProvider);
        DoubleCheck.lazy(this.permissionGateProvider);
        // TaskCoordinator receives 17 arguments: the 2 handlers, then 14 Lazy wrappers, then the
        // snapshot. The handlers and the snapshot are fetched here with get(), so building a
        // coordinator creates or fetches them at once. Each Lazy from DoubleCheck.lazy calls its
        // provider on its first get(), caches the result and returns it on later calls, with
        // locking so that concurrent first calls still yield one instance. Because new wrappers
        // are made on every factory get(), two coordinators each hold their own cached values
        // unless the underlying provider is itself scoped.
        return new TaskCoordinator(this.handlerProvider.get(), this.handler1Provider.get(), DoubleCheck.lazy(this.backgroundLocationWorkerProvider), DoubleCheck.lazy(this.mergeVarintFieldBuilderProvider), DoubleCheck.lazy(this.handlerBackedAdapterProvider), DoubleCheck.lazy(this.listProcessorFactoryProvider), DoubleCheck.lazy(this.aiQueueProvider), DoubleCheck.lazy(this.messageWorkerCProvider), DoubleCheck.lazy(this.serializedSizeBuilderProvider), DoubleCheck.lazy(this.messageQueueProvider), DoubleCheck.lazy(this.handlerQueueProvider), DoubleCheck.lazy(this.notifyEventHandlerProvider), DoubleCheck.lazy(this.stepEventHandlerProvider), DoubleCheck.lazy(this.analyticsSetupProvider), DoubleCheck.lazy(this.onboardingStepProvider), DoubleCheck.lazy(this.timeComponentProvider), this.clusterSnapshotProvider.get());
    }
}
