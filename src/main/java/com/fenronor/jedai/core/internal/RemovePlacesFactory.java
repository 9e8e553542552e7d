/*
 * Dagger factory for PlacesRemover. create stores ten providers, one for each constructor
 * dependency, and each get call pulls one value from every provider and constructs a new remover.
 * The factory keeps no state apart from these providers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemovePlacesFactory implements Factory {
  private final Provider<PlacesRepository> placesProvider;

  private final Provider<PlacesCountStore> countProvider;

  private final Provider<BrandNameResolver> nameProvider;

  private final Provider<TransportationModelExecutor> executorProvider;

  private final Provider<PolygonRepository> polygonProvider;

  private final Provider<WeekendEndCalendar> endProvider;

  private final Provider<PlacesUpdater> placesSetProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<JedAITask> taskProvider;

  private final Provider<SafeDatabaseReader> safeProvider;

  /**
   * The constructor is private, so the static create method is the only way to obtain this
   * factory.
   */
  private RemovePlacesFactory(
      Provider<PlacesRepository> placesProvider,
      Provider<PlacesCountStore> countProvider,
      Provider<BrandNameResolver> nameProvider,
      Provider<TransportationModelExecutor> executorProvider,
      Provider<PolygonRepository> polygonProvider,
      Provider<WeekendEndCalendar> endProvider,
      Provider<PlacesUpdater> placesSetProvider,
      Provider<SystemTime> timeProvider,
      Provider<JedAITask> taskProvider,
      Provider<SafeDatabaseReader> safeProvider) {
    this.placesProvider = placesProvider;
    this.countProvider = countProvider;
    this.nameProvider = nameProvider;
    this.executorProvider = executorProvider;
    this.polygonProvider = polygonProvider;
    this.endProvider = endProvider;
    this.placesSetProvider = placesSetProvider;
    this.timeProvider = timeProvider;
    this.taskProvider = taskProvider;
    this.safeProvider = safeProvider;
  }

  @Override
  public final Object get() {
    // Arguments are passed in the PlacesRemover constructor's order, and every provider is read
    // again on each call, so each get returns a fresh remover. Whether repositories, stores and
    // the task are shared between removers depends on how each provider is scoped.
    return new PlacesRemover(placesProvider.get(), countProvider.get(), nameProvider.get(), executorProvider.get(), polygonProvider.get(), endProvider.get(), placesSetProvider.get(), timeProvider.get(), taskProvider.get(), safeProvider.get());
  }

  /**
   * Parameter order mirrors the constructor. Every provider has a distinct type argument, so
   * passing two of them in swapped positions fails to compile rather than silently wiring the
   * wrong dependency.
   */
  public static RemovePlacesFactory create(
      Provider<PlacesRepository> placesProvider,
      Provider<PlacesCountStore> countProvider,
      Provider<BrandNameResolver> nameProvider,
      Provider<TransportationModelExecutor> executorProvider,
      Provider<PolygonRepository> polygonProvider,
      Provider<WeekendEndCalendar> endProvider,
      Provider<PlacesUpdater> placesSetProvider,
      Provider<SystemTime> timeProvider,
      Provider<JedAITask> taskProvider,
      Provider<SafeDatabaseReader> safeProvider) {
    return new RemovePlacesFactory(placesProvider, countProvider, nameProvider, executorProvider, polygonProvider, endProvider, placesSetProvider, timeProvider, taskProvider, safeProvider);
  }
}
