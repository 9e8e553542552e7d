/*
 * Dagger factory for JedAIJemaWrapper, which it builds from nine providers covering the internal
 * API, a callback, lambda handling, campaign management, a HandlerDispatcher, report inventories
 * and an event sink. The providers are stored once at construction. Every get() pulls a value from
 * each and builds a new wrapper.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class JedAIJemaWrapperFactory implements Factory<JedAIJemaWrapper> {
 public final Provider<JedAIApiInternal> jedAIApiInternalProvider;

 public final Provider<Callback> callbackProvider;

 public final Provider<LambdaManager> lambdaManagerProvider;

 public final Provider<IJedAILambda> lambdaProvider;

 public final Provider<CampaignManager> campaignManagerProvider;

 /**
  * Which HandlerDispatcher arrives here is decided by whoever builds this factory; nothing here
  * selects one.
  */
 public final Provider<HandlerDispatcher> dispatcherProvider;

 public final Provider<JemaScheduledReportsInventory> scheduledReportsInventoryProvider;

 public final Provider<JemaReportInventory> reportInventoryProvider;

 public final Provider<EventSink> eventSinkProvider;

 /**
  * Every parameter carries its element type, so a provider of the wrong type fails at compile time
  * rather than at get().
  */
 public JedAIJemaWrapperFactory(Provider<JedAIApiInternal> jedAIApiInternalProvider,
      Provider<Callback> callbackProvider, Provider<LambdaManager> lambdaManagerProvider,
      Provider<IJedAILambda> lambdaProvider, Provider<CampaignManager> campaignManagerProvider,
      Provider<HandlerDispatcher> dispatcherProvider,
      Provider<JemaScheduledReportsInventory> scheduledReportsInventoryProvider,
      Provider<JemaReportInventory> reportInventoryProvider,
      Provider<EventSink> eventSinkProvider) {
    this.jedAIApiInternalProvider = jedAIApiInternalProvider;
    this.callbackProvider = callbackProvider;
    this.lambdaManagerProvider = lambdaManagerProvider;
    this.lambdaProvider = lambdaProvider;
    this.campaignManagerProvider = campaignManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scheduledReportsInventoryProvider = scheduledReportsInventoryProvider;
    this.reportInventoryProvider = reportInventoryProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

 @Override
 public final JedAIJemaWrapper get() {
    // Argument order must match the JedAIJemaWrapper constructor. Arguments are evaluated left to
    // right, so the providers are asked in field order, the internal API first and the event sink
    // last.
    return new JedAIJemaWrapper(

        jedAIApiInternalProvider.get(),
        callbackProvider.get(),
        lambdaManagerProvider.get(),
        lambdaProvider.get(),
        campaignManagerProvider.get(),
        dispatcherProvider.get(),
        scheduledReportsInventoryProvider.get(),
        reportInventoryProvider.get(),
        eventSinkProvider.get());
  }
}
