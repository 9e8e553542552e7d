package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideLocationIntervalSourceFactory implements Factory<IntervalDataSource<List<LocationModel>>> {
  private final DebugReportModule module;
  private final Provider<JedAIFeedbackCreator> feedbackCreatorProvider;

  private DebugReportModule_ProvideLocationIntervalSourceFactory(DebugReportModule module, Provider<JedAIFeedbackCreator> feedbackCreatorProvider) {
    this.module = module;
    this.feedbackCreatorProvider = feedbackCreatorProvider;
  }

  public static DebugReportModule_ProvideLocationIntervalSourceFactory create(DebugReportModule module, Provider<JedAIFeedbackCreator> feedbackCreatorProvider) {
    return new DebugReportModule_ProvideLocationIntervalSourceFactory(module, feedbackCreatorProvider);
  }

  @Override
  public IntervalDataSource<List<LocationModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.locationIntervals(feedbackCreatorProvider.get()));
  }
}
