/*
 * Creates EditStatViewModel instances for Dagger from a MicrosegmentsRepo provider. get asks the
 * provider for a repo on every call and passes it to newInstance. newInstance also works on its
 * own when a repo is already at hand. The javax.inject create overload wraps its provider with
 * Providers.asDaggerProvider first.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;


import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EditStatViewModel_Factory implements Factory<EditStatViewModel> {
  private final Provider<MicrosegmentsRepo> repoProvider;

  public EditStatViewModel_Factory(Provider<MicrosegmentsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public EditStatViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static EditStatViewModel_Factory create(Provider<MicrosegmentsRepo> repoProvider) {
    return new EditStatViewModel_Factory(repoProvider);
  }

  public static EditStatViewModel_Factory create(
      javax.inject.Provider<MicrosegmentsRepo> repoProvider) {
    return new EditStatViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static EditStatViewModel newInstance(MicrosegmentsRepo repo) {
    return new EditStatViewModel(repo);
  }
}
