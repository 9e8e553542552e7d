/*
 * Builds the dependency graph for the two campaign fragments with Dagger. A Builder collects the
 * one required Context. build() pairs that Context with a fresh JemaDebugScreenModule inside
 * JemaComponentImpl, whose initialize() wires one provider per dependency, each after the
 * providers it needs. Fragments then call inject, which fills their view model factory field with
 * one cached ViewModelProvider.Factory. That factory reaches the two view model factories, which
 * pull the repository, mappers and simulate-event helpers. Providers wrapped in DoubleCheck hand
 * out one shared instance per component.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel_Factory;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerJemaComponent {
  private DaggerJemaComponent() {
  }

  /**
   * Each call returns a new Builder, so separate callers never share a half-filled builder.
   */
  public static JemaComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder implements JemaComponent.Builder {
    private Context context;

    private Builder() {
    }

    @Override
    public Builder context(Context context) {
      // A null Context throws NullPointerException here at once, so a null never reaches build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public JemaComponent build() {
      // Throws IllegalStateException when context(...) was never called, because no binding in the
      // graph can be built without it.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Every build() makes a new module and component, so instances cached by DoubleCheck are
      // never shared between two built components.
      return new JemaComponentImpl(new JemaDebugScreenModule(), context);
    }
  }

  public static final class JemaComponentImpl implements JemaComponent {
    private final JemaComponentImpl jemaComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<JemaViewModelFactory> jemaViewModelFactoryProvider;

    /**
     * Cached through DoubleCheck in initialize, so both inject methods hand out the same factory
     * for the life of this component.
     */
    private Provider<ViewModelProvider.Factory> provideViewModelProvider;

    private Provider<JedAIJema> provideJemaApiProvider;

    /**
     * Cached, and passed to both view model factories, so the list and details view models are
     * built with the same repository.
     */
    private Provider<JemaRepo> provideJemaRepoProvider;

    private Provider<CampaignsUiModelMapper> provideCampaignsMapperProvider;

    /**
     * Not wrapped in DoubleCheck, so nothing in this component caches the view models it yields.
     */
    private Provider<CampaignsViewModel> campaignsViewModelProvider;

    private Provider<CampaignDetailsUiMapper> provideCampaignDetailsMapperProvider;

    private Provider<SimulateOptionsCreator> provideSimulateOptCreatorProvider;

    private Provider<SimulateEventCreator> provideSimulateEventCreatorProvider;

    private Provider<SimulateOptionsEventProvider> provideSimulateEventProvider;

    private Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

    private JemaComponentImpl(JemaDebugScreenModule jemaDebugScreenModuleParam,
        Context contextParam) {

      initialize(jemaDebugScreenModuleParam, contextParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final JemaDebugScreenModule jemaDebugScreenModuleParam,
        final Context contextParam) {
      // Keep this order. Each factory stores the provider field's value at the moment it is
      // created, so a field used before it is assigned would be stored as null and fail only at
      // the first get().
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck lets the first get() build the value and returns that same value on every
      // later call.
      this.provideJemaApiProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaApiFactory.create(jemaDebugScreenModuleParam));
      this.provideJemaRepoProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaRepoFactory.create(jemaDebugScreenModuleParam, provideJemaApiProvider, SourceMapper_Factory.create(), CampaignModelFakeMapper_Factory.create()));
      this.provideCampaignsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignsMapperFactory.create(jemaDebugScreenModuleParam));
      // Three of the four inputs are component providers assigned above. The source position
      // mapper comes from its own factory.
      this.campaignsViewModelProvider = CampaignsViewModel_Factory.create(contextProvider, provideJemaRepoProvider, provideCampaignsMapperProvider, SourcePositionMapper_Factory.create());
      this.provideCampaignDetailsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory.create(jemaDebugScreenModuleParam, contextProvider));
      this.provideSimulateOptCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateOptCreatorFactory.create(jemaDebugScreenModuleParam, contextProvider));
      this.provideSimulateEventCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventCreatorFactory.create(jemaDebugScreenModuleParam));
      this.provideSimulateEventProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventProviderFactory.create(jemaDebugScreenModuleParam, provideSimulateOptCreatorProvider, provideSimulateEventCreatorProvider));
      this.campaignDetailsViewModelProvider = CampaignDetailsViewModel_Factory.create(provideJemaRepoProvider, provideCampaignDetailsMapperProvider, provideSimulateEventProvider);
      // Only the view model providers are passed on, so wiring this builds no view model.
      this.jemaViewModelFactoryProvider = JemaViewModelFactory_Factory.create(campaignsViewModelProvider, campaignDetailsViewModelProvider);
      // Assigned last because it depends, through jemaViewModelFactoryProvider, on every provider
      // above.
      this.provideViewModelProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideViewModelFactory.create(jemaDebugScreenModuleParam, jemaViewModelFactoryProvider));
    }

    private CampaignDetailsFragment injectCampaignDetailsFragment(
        CampaignDetailsFragment instance) {
      // The first get() runs the whole chain down to the Context. Later calls, including those for
      // CampaignsFragment, return the cached factory.
      CampaignDetailsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
      return instance;
    }

    private CampaignsFragment injectCampaignsFragment(CampaignsFragment instance) {
      CampaignsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
      return instance;
    }

    /**
     * Fills the given fragment's field in place and discards the returned instance, which is the
     * same object.
     */
    @Override
    public void inject(CampaignDetailsFragment fragment) {
      injectCampaignDetailsFragment(fragment);
    }

    @Override
    public void inject(CampaignsFragment fragment) {
      injectCampaignsFragment(fragment);
    }
  }
}
