/*
 * Supplies BodyBuilder instances from fourteen providers covering payloads, networking, reporting,
 * signing, modules, collectors and push notifications. Unlike most factories in this package, get
 * hands the Provider objects themselves to BodyBuilder instead of calling get on them. No
 * dependency is resolved when a builder is created, and BodyBuilder decides when and how often
 * each one is resolved. The constructor is private, so create is the only way to obtain the
 * factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BodyBuilderFactory implements Factory {
  private final Provider<PayloadProvider> payloadProvider;

  private final Provider<ResponseGetter> responseGetterProvider;

  private final Provider<NetworkCall> networkCallProvider;

  private final Provider<ReportPoster> reportPosterProvider;

  private final Provider<HeaderInitializer> headerInitializerProvider;

  private final Provider<RegistrationPayloadCompanion> registrationPayloadProvider;

  private final Provider<RequestCreator> requestCreatorProvider;

  private final Provider<ComponentProvider> componentProvider;

  private final Provider<SignatureProvider> signatureProvider;

  private final Provider<JsonReport> jsonReportProvider;

  private final Provider<BinaryPayloadProvider> binaryPayloadProvider;

  private final Provider<ModuleProvider> moduleProvider;

  private final Provider<CollectorProvider> collectorProvider;

  private final Provider<PushNotificationService> pushServiceProvider;

  /**
   * Only stores the providers and invokes none of them, so constructing the factory cannot trigger
   * creation of the payload, network or push services; a failing binding would surface only later,
   * when BodyBuilder resolves it.
   */
  private BodyBuilderFactory(Provider<PayloadProvider> payloadProvider,
      Provider<ResponseGetter> responseGetterProvider, Provider<NetworkCall> networkCallProvider,
      Provider<ReportPoster> reportPosterProvider,
      Provider<HeaderInitializer> headerInitializerProvider,
      Provider<RegistrationPayloadCompanion> registrationPayloadProvider,
      Provider<RequestCreator> requestCreatorProvider, Provider<ComponentProvider> componentProvider,
      Provider<SignatureProvider> signatureProvider, Provider<JsonReport> jsonReportProvider,
      Provider<BinaryPayloadProvider> binaryPayloadProvider,
      Provider<ModuleProvider> moduleProvider, Provider<CollectorProvider> collectorProvider,
      Provider<PushNotificationService> pushServiceProvider) {
    this.payloadProvider = payloadProvider;
    this.responseGetterProvider = responseGetterProvider;
    this.networkCallProvider = networkCallProvider;
    this.reportPosterProvider = reportPosterProvider;
    this.headerInitializerProvider = headerInitializerProvider;
    this.registrationPayloadProvider = registrationPayloadProvider;
    this.requestCreatorProvider = requestCreatorProvider;
    this.componentProvider = componentProvider;
    this.signatureProvider = signatureProvider;
    this.jsonReportProvider = jsonReportProvider;
    this.binaryPayloadProvider = binaryPayloadProvider;
    this.moduleProvider = moduleProvider;
    this.collectorProvider = collectorProvider;
    this.pushServiceProvider = pushServiceProvider;
  }

  public static BodyBuilderFactory create(Provider<PayloadProvider> payloadProvider,
      Provider<ResponseGetter> responseGetterProvider, Provider<NetworkCall> networkCallProvider,
      Provider<ReportPoster> reportPosterProvider,
      Provider<HeaderInitializer> headerInitializerProvider,
      Provider<RegistrationPayloadCompanion> registrationPayloadProvider,
      Provider<RequestCreator> requestCreatorProvider, Provider<ComponentProvider> componentProvider,
      Provider<SignatureProvider> signatureProvider, Provider<JsonReport> jsonReportProvider,
      Provider<BinaryPayloadProvider> binaryPayloadProvider,
      Provider<ModuleProvider> moduleProvider, Provider<CollectorProvider> collectorProvider,
      Provider<PushNotificationService> pushServiceProvider) {
    // Arguments are passed through in the same fourteen-slot order as the constructor parameters.
    // Each slot has a distinct Provider type argument, so a swap between two slots fails to
    // compile instead of wiring the wrong dependency.
    return new BodyBuilderFactory(payloadProvider, responseGetterProvider, networkCallProvider, reportPosterProvider, headerInitializerProvider, registrationPayloadProvider, requestCreatorProvider, componentProvider, signatureProvider, jsonReportProvider, binaryPayloadProvider, moduleProvider, collectorProvider, pushServiceProvider);
  }

  @Override
  public Object get() {
    // Each call yields a new BodyBuilder sharing the same provider instances as every other
    // builder from this factory. Because the providers arrive unresolved, every builder sees
    // whatever scoping those providers apply, whether one shared object or a fresh one per
    // resolution.
    return new BodyBuilder(payloadProvider, responseGetterProvider,
        networkCallProvider, reportPosterProvider, headerInitializerProvider, registrationPayloadProvider, requestCreatorProvider, componentProvider, signatureProvider, jsonReportProvider, binaryPayloadProvider, moduleProvider, collectorProvider, pushServiceProvider);
  }
}
