/*
 * Wires the microsegments debug screens together with Dagger. builder() returns a Builder that
 * must be given a Context. build() then makes a fresh MicrosegmentsModule and a
 * MicrosegmentsComponentImpl. The component's initialize step chains the providers: the context,
 * one shared repo, five view model factories, a MicrosegmentsViewModelFactory over those five, and
 * a single ViewModelProvider.Factory. Each inject call for one of the five fragments writes that
 * same ViewModelProvider.Factory into the fragment.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl_Factory;
import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment;
import com.fenronor.jedai.debugging.microsegments.view.EditStatFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.TimeRangesFragment;
import com.fenronor.jedai.debugging.microsegments.view.TimeRangesFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.EditStatViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerMicrosegmentsComponent {
  private DaggerMicrosegmentsComponent() {
  }

  public static MicrosegmentsComponent.Builder builder() {
    // The Builder constructor ignores its marker argument, so passing null is enough here.
    return new Builder(null);
  }

  public static final class MicrosegmentsComponentImpl implements MicrosegmentsComponent {
    private final MicrosegmentsComponentImpl microsegmentsComponentImpl = this;

    private Provider<Context> contextProvider;

    /**
     * This provider is wrapped in DoubleCheck below, so the component creates one repo lazily and
     * shares it among the microsegments, more and edit-stat view models.
     */
    private Provider<MicrosegmentsRepo> provideMicrosegmentsRepoProvider;

    private Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

    private Provider<TimerangesViewModel> timerangesViewModelProvider;

    private Provider<MoreViewModel> moreViewModelProvider;

    private Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

    private Provider<EditStatViewModel> editStatViewModelProvider;

    private Provider<MicrosegmentsViewModelFactory> microsegmentsViewModelFactoryProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelsFactoryProvider;

    /**
     * The ComponentAccessMarker argument is never read, and build() passes null for it.
     */
    public MicrosegmentsComponentImpl(MicrosegmentsModule microsegmentsModuleParam,
        Context contextParam, ComponentAccessMarker marker) {
      this(microsegmentsModuleParam, contextParam);
    }

    private MicrosegmentsComponentImpl(MicrosegmentsModule microsegmentsModuleParam,
        Context contextParam) {

      initialize(microsegmentsModuleParam, contextParam);
    }

    /**
     * Order matters here. Each create call stores the provider references it is given at that
     * moment, so a provider must be assigned before any later line passes it on. If the repo line
     * moved below the view model lines, those factories would receive a null provider.
     */
    private void initialize(final MicrosegmentsModule microsegmentsModuleParam, Context contextParam) {
      // InstanceFactory returns the same Context object on every get().
      this.contextProvider = InstanceFactory.create(contextParam);
      this.provideMicrosegmentsRepoProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideMicrosegmentsRepoFactory.create(microsegmentsModuleParam, MicrosegmentsRepoImpl_Factory.create()));
      // This provider is unscoped, so every get() builds a new MicrosegmentsViewModel, though each
      // one receives the single shared repo.
      this.microsegmentsViewModelProvider = MicrosegmentsViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
      this.timerangesViewModelProvider = TimerangesViewModel_Factory.create(contextProvider);
      this.moreViewModelProvider = MoreViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
      this.poiTypesFiltersViewModelProvider = PoiTypesFiltersViewModel_Factory.create(contextProvider);
      this.editStatViewModelProvider = EditStatViewModel_Factory.create(provideMicrosegmentsRepoProvider);
      // It receives the five providers themselves rather than built view models, so no view model
      // is created at this point.
      this.microsegmentsViewModelFactoryProvider = MicrosegmentsViewModelFactory_Factory.create(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider, editStatViewModelProvider);
      // DoubleCheck makes the ViewModelProvider.Factory a single object per component. It is
      // created at the first fragment injection and reused by all five injectors.
      this.provideViewModelsFactoryProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideViewModelsFactoryFactory.create(microsegmentsModuleParam, microsegmentsViewModelFactoryProvider));
    }

    @Override
    public void inject(MicrosegmentsFragment fragment) {
      injectMicrosegmentsFragment(fragment);
    }

    @Override
    public void inject(TimeRangesFragment fragment) {
      injectTimeRangesFragment(fragment);
    }

    @Override
    public void inject(MoreFragment fragment) {
      injectMoreFragment(fragment);
    }

    @Override
    public void inject(PoiTypesFiltersFragment fragment) {
      injectPoiTypesFiltersFragment(fragment);
    }

    @Override
    public void inject(EditStatFragment fragment) {
      injectEditStatFragment(fragment);
    }

    /**
     * The instance is returned only for chaining, and inject(MicrosegmentsFragment) discards it.
     */
    private MicrosegmentsFragment injectMicrosegmentsFragment(MicrosegmentsFragment instance) {
      // The first such call in a component builds the shared factory through the module. Later
      // calls, including those from the other four injectors, get the same object.
      MicrosegmentsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
      return instance;
    }

    private TimeRangesFragment injectTimeRangesFragment(TimeRangesFragment instance) {
      TimeRangesFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
      return instance;
    }

    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
      return instance;
    }

    private PoiTypesFiltersFragment injectPoiTypesFiltersFragment(PoiTypesFiltersFragment instance) {
      PoiTypesFiltersFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
      return instance;
    }

    private EditStatFragment injectEditStatFragment(EditStatFragment instance) {
      EditStatFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
      return instance;
    }
  }

  public static final class Builder implements MicrosegmentsComponent.Builder {
    private Context context;

    private Builder() {
    }

    public Builder(BuilderAccessMarker marker) {
      this();
    }

    @Override
    public Builder context(Context context) {
      // A null context is rejected here with a NullPointerException from checkNotNull, instead of
      // failing later in build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MicrosegmentsComponent build() {
      // Throws IllegalStateException if context(...) was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each build() creates a new module and a new component, so two builds share neither the
      // repo nor the factory.
      return new MicrosegmentsComponentImpl(new MicrosegmentsModule(), context, null);
    }
  }
}
