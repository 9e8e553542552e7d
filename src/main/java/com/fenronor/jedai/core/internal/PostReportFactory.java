/*
 * Builds a PostReport from a database API, a clock and a home-office cluster calculator, each
 * taken from its own provider. Instances come only from the static create method because the
 * constructor is private. Every get call asks all three providers again and returns a new
 * PostReport, so nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PostReportFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private PostReportFactory(Provider<DatabaseApi> database, Provider<SystemTime> time,
      Provider<HomeOfficeClusterCalculator> calculator) {
    this.databaseProvider = database;
    this.timeProvider = time;
    this.calculatorProvider = calculator;
  }

  @Override
  public final Object get() {
    // The arguments are evaluated left to right, so the database provider is queried first and the
    // calculator provider last.
    return new PostReport(databaseProvider.get(), timeProvider.get(), calculatorProvider.get());
  }

  public static PostReportFactory create(Provider<DatabaseApi> database,
      Provider<SystemTime> time, Provider<HomeOfficeClusterCalculator> calculator) {
    return new PostReportFactory(database, time, calculator);
  }
}
