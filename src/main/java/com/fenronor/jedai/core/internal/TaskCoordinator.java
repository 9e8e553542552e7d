package com.fenronor.jedai.core.internal;

import android.os.Handler;
import dagger.Lazy;

/** Holds the two handlers, the lazily built workers and the cluster snapshot of the task graph. */
public final class TaskCoordinator {
    private final Handler handler;
    private final Handler handler1;
    private final Lazy<BackgroundLocationWorker> backgroundLocationWorker;
    private final Lazy<MergeVarintFieldBuilder> mergeVarintFieldBuilder;
    private final Lazy<HandlerBackedAdapter> handlerBackedAdapter;
    private final Lazy<ListProcessorFactory> listProcessorFactory;
    private final Lazy<AiQueue> aiQueue;
    private final Lazy<MessageWorkerC> messageWorkerC;
    private final Lazy<SerializedSizeBuilder> serializedSizeBuilder;
    private final Lazy<MessageQueue> messageQueue;
    private final Lazy<HandlerQueue> handlerQueue;
    private final Lazy<NotifyEventHandler> notifyEventHandler;
    private final Lazy<StepEventHandler> stepEventHandler;
    private final Lazy<AnalyticsSetup> analyticsSetup;
    private final Lazy<OnboardingStep> onboardingStep;
    private final Lazy<TimeComponent> timeComponent;
    private final ClusterSnapshot clusterSnapshot;

    public TaskCoordinator(Handler handler, Handler handler1, Lazy<BackgroundLocationWorker> backgroundLocationWorker, Lazy<MergeVarintFieldBuilder> mergeVarintFieldBuilder, Lazy<HandlerBackedAdapter> handlerBackedAdapter, Lazy<ListProcessorFactory> listProcessorFactory, Lazy<AiQueue> aiQueue, Lazy<MessageWorkerC> messageWorkerC, Lazy<SerializedSizeBuilder> serializedSizeBuilder, Lazy<MessageQueue> messageQueue, Lazy<HandlerQueue> handlerQueue, Lazy<NotifyEventHandler> notifyEventHandler, Lazy<StepEventHandler> stepEventHandler, Lazy<AnalyticsSetup> analyticsSetup, Lazy<OnboardingStep> onboardingStep, Lazy<TimeComponent> timeComponent, ClusterSnapshot clusterSnapshot) {
        this.handler = handler;
        this.handler1 = handler1;
        this.backgroundLocationWorker = backgroundLocationWorker;
        this.mergeVarintFieldBuilder = mergeVarintFieldBuilder;
        this.handlerBackedAdapter = handlerBackedAdapter;
        this.listProcessorFactory = listProcessorFactory;
        this.aiQueue = aiQueue;
        this.messageWorkerC = messageWorkerC;
        this.serializedSizeBuilder = serializedSizeBuilder;
        this.messageQueue = messageQueue;
        this.handlerQueue = handlerQueue;
        this.notifyEventHandler = notifyEventHandler;
        this.stepEventHandler = stepEventHandler;
        this.analyticsSetup = analyticsSetup;
        this.onboardingStep = onboardingStep;
        this.timeComponent = timeComponent;
        this.clusterSnapshot = clusterSnapshot;
    }
}
