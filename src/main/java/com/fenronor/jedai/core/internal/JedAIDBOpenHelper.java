package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIDBOpenHelper implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<getDurationMillis> millisProvider;

  private final Provider<ReportIDCreator> creatorProvider;

  private final Provider<getTimeRanges> rangesProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<stopSelf> selfProvider;

  private JedAIDBOpenHelper(Provider<Context> contextProvider, Provider<getDurationMillis> millisProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<getTimeRanges> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<stopSelf> selfProvider) {
    this.contextProvider = contextProvider;
    this.millisProvider = millisProvider;
    this.creatorProvider = creatorProvider;
    this.rangesProvider = rangesProvider;
    this.receiverProvider = receiverProvider;
    this.selfProvider = selfProvider;
  }

  public static JedAIDBOpenHelper clearVersion(
      Provider<Context> contextProvider, Provider<getDurationMillis> millisProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<getTimeRanges> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<stopSelf> selfProvider) {
    return new JedAIDBOpenHelper(contextProvider, millisProvider, creatorProvider, rangesProvider, receiverProvider, selfProvider);
  }

  @Override
  public final Object get() {
    return new getDateString(contextProvider.get(), millisProvider.get(), creatorProvider.get(), rangesProvider.get(), receiverProvider.get(), selfProvider.get());
  }
}
