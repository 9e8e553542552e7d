/*
 * Builds JemaViewModelFactory objects from providers of the two campaign view models. Unlike the
 * module factories, it calls no module method and has no null check. It only forwards the
 * providers to the JemaViewModelFactory constructor. get() and the static newInstance do the same
 * work, and the two create overloads differ only in whether the incoming providers must be adapted
 * to Dagger's Provider type.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaViewModelFactory_Factory implements Factory<JemaViewModelFactory> {
  // Unscoped in the component, so nothing here caches the view models it yields.
  private final Provider<CampaignsViewModel> campaignsViewModelProvider;

  private final Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

  public JemaViewModelFactory_Factory(Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    this.campaignsViewModelProvider = campaignsViewModelProvider;
    this.campaignDetailsViewModelProvider = campaignDetailsViewModelProvider;
  }

  @Override
  public JemaViewModelFactory get() {
    // Hands over the providers themselves rather than view models, so this get() calls neither
    // provider.
    return newInstance(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  public static JemaViewModelFactory_Factory create(
      javax.inject.Provider<CampaignsViewModel> campaignsViewModelProvider,
      javax.inject.Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory_Factory(Providers.asDaggerProvider(campaignsViewModelProvider), Providers.asDaggerProvider(campaignDetailsViewModelProvider));
  }

  public static JemaViewModelFactory_Factory create(
      Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory_Factory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  public static JemaViewModelFactory newInstance(
      javax.inject.Provider<CampaignsViewModel> campaignsViewModelProvider,
      javax.inject.Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }
}
