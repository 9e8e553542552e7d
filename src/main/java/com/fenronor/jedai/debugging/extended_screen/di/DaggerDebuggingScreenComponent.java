/*
 * Assembles the debugging screens' object graph from one Android Context and hands out a view
 * model per screen. A caller gets a Builder, sets the context, and build() creates new module
 * objects and a DebuggingScreenComponentImpl. Its initialize() chains providers from the context
 * through the database, the moment and segment DAOs and repositories, up to each screen's use
 * cases. Providers wrapped in DoubleCheck keep the first object they produce, so one component
 * shares one database, DAO pair, repository pair and use-case set, while each getter call builds a
 * new view model.
 */
package com.fenronor.jedai.debugging.extended_screen.di;

import android.content.Context;

import com.fenronor.jedai.debugging.extended_screen.data.data_source.MSMMDatabase;
import com.fenronor.jedai.debugging.extended_screen.data.data_source.MomentsDao;
import com.fenronor.jedai.debugging.extended_screen.data.data_source.SegmentDao;
import com.fenronor.jedai.debugging.extended_screen.data.repository.MomentsRepositoryImpl;
import com.fenronor.jedai.debugging.extended_screen.data.repository.MomentsRepositoryImpl_Factory;
import com.fenronor.jedai.debugging.extended_screen.data.repository.SegmentRepositoryImpl;
import com.fenronor.jedai.debugging.extended_screen.data.repository.SegmentRepositoryImpl_Factory;
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository;
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignsUseCases;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogScreenUseCases;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.moments.MomentsUseCases;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SegmentUseCases;
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ToolsUseCases;
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.CampaignsScreenViewModel;
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.LogScreenViewModel;
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentViewModel;
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.SegmentViewModel;
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDebuggingScreenComponent {
  private DaggerDebuggingScreenComponent() {
  }

  // Each call returns a new Builder, and each built component holds its own cached providers.
  public static DebuggingScreenComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder implements DebuggingScreenComponent.Builder {
    /**
     * The only required input; it stays null until context() is called, which build() checks.
     */
    private Context context;

    private Builder() {
    }

    @Override
    public Builder context(Context context) {
      // Rejects null immediately with a NullPointerException and returns this so calls can be
      // chained.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public DebuggingScreenComponent build() {
      // Throws IllegalStateException if context() was never called, because the database and the
      // campaigns and log use cases all need it.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // New module objects are made on every build; the Builder offers no way to pass in other
      // module instances.
      return new DebuggingScreenComponentImpl(new DebuggingScreenModule(), new MMScreenModule(), new ToolsScreenModule(), new CampaignsScreenModule(), new MSScreenModule(), new LogScreenModule(), context);
    }
  }

  public static final class DebuggingScreenComponentImpl implements DebuggingScreenComponent {
    private final DebuggingScreenComponentImpl debuggingScreenComponentImpl = this;

    private Provider<ToolsUseCases> provideToolsUseCasesProvider;

    /**
     * Holds the MomentsUseCases from MMScreenModule that back getMMViewModel;
     * provideCampaignsUseCasesProvider2 is the one holding CampaignsUseCases.
     */
    private Provider<MomentsUseCases> provideCampaignsUseCasesProvider;

    /**
     * Both DAO providers share this provider, so moments and segments come from the same cached
     * database object.
     */
    private Provider<MSMMDatabase> provideMMomentDatabaseProvider;

    private Provider<MomentsDao> provideMomentsDaoProvider;

    /**
     * Unscoped, so it builds a repository on every get, but it is only read through the cached
     * provideMomentRepositoryProvider, so in practice one repository is made per component.
     */
    private Provider<MomentsRepositoryImpl> momentsRepositoryImplProvider;

    private Provider<MomentsRepository> provideMomentRepositoryProvider;

    private Provider<SegmentDao> provideSegmentsDaoProvider;

    private Provider<SegmentRepositoryImpl> segmentRepositoryImplProvider;

    private Provider<SegmentRepository> provideSegmentRepositoryProvider;

    private Provider<CampaignsUseCases> provideCampaignsUseCasesProvider2;

    private Provider<LogScreenUseCases> provideLogScreenUseCasesProvider;

    /**
     * Screen modules are kept because the view model getters call them on every request;
     * DebuggingScreenModule is needed only in initialize and is not stored.
     */
    private final MMScreenModule mMScreenModule;

    private final MSScreenModule mSScreenModule;

    private final ToolsScreenModule toolsScreenModule;

    private final CampaignsScreenModule campaignsScreenModule;

    private final LogScreenModule logScreenModule;

    /**
     * Wraps the builder's Context so factories can request it like any other dependency; the
     * database, campaigns and log providers all reuse it.
     */
    private Provider<Context> contextProvider;

    private DebuggingScreenComponentImpl(DebuggingScreenModule debuggingScreenModuleParam, MMScreenModule mMScreenModuleParam, ToolsScreenModule toolsScreenModuleParam, CampaignsScreenModule campaignsScreenModuleParam, MSScreenModule mSScreenModuleParam, LogScreenModule logScreenModuleParam, Context contextParam) {
      this.mMScreenModule = mMScreenModuleParam;
      this.mSScreenModule = mSScreenModuleParam;
      this.toolsScreenModule = toolsScreenModuleParam;
      this.campaignsScreenModule = campaignsScreenModuleParam;
      this.logScreenModule = logScreenModuleParam;

      initialize(debuggingScreenModuleParam, mMScreenModuleParam, toolsScreenModuleParam, campaignsScreenModuleParam, mSScreenModuleParam, logScreenModuleParam, contextParam);

    }

    /**
     * Not cached: each call asks the module for a new SegmentUseCases around the repository that
     * provideSegmentRepositoryProvider keeps after its first get.
     */
    private SegmentUseCases segmentUseCases() {
      return MSScreenModule_ProvideMicroSegmentsUseCasesFactory.provideMicroSegmentsUseCases(mSScreenModule, provideSegmentRepositoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DebuggingScreenModule debuggingScreenModuleParam,
        final MMScreenModule mMScreenModuleParam, final ToolsScreenModule toolsScreenModuleParam,
        final CampaignsScreenModule campaignsScreenModuleParam,
        final MSScreenModule mSScreenModuleParam, final LogScreenModule logScreenModuleParam,
        final Context contextParam) {
      // Builds the moments chain from the inside out: context, cached database, cached moments
      // DAO, unscoped repository implementation, cached MomentsRepository, cached MomentsUseCases.
      // The nested assignments also set contextProvider and provideMMomentDatabaseProvider, which
      // the following lines read, so this statement must stay first.
      this.provideCampaignsUseCasesProvider = DoubleCheck.provider(MMScreenModule_ProvideCampaignsUseCasesFactory.create(mMScreenModuleParam, provideMomentRepositoryProvider = DoubleCheck.provider(DebuggingScreenModule_ProvideMomentRepositoryFactory.create(debuggingScreenModuleParam, momentsRepositoryImplProvider = MomentsRepositoryImpl_Factory.create(provideMomentsDaoProvider = DoubleCheck.provider(DebuggingScreenModule_ProvideMomentsDaoFactory.create(debuggingScreenModuleParam, provideMMomentDatabaseProvider = DoubleCheck.provider(DebuggingScreenModule_ProvideMMomentDatabaseFactory.create(debuggingScreenModuleParam, contextProvider = InstanceFactory.create(contextParam))))))))));
      // Reuses provideMMomentDatabaseProvider from the statement above; run before it, the segment
      // DAO factory would store a null provider and throw a NullPointerException on first use.
      this.provideSegmentRepositoryProvider = DoubleCheck.provider(DebuggingScreenModule_ProvideSegmentRepositoryFactory.create(debuggingScreenModuleParam, segmentRepositoryImplProvider = SegmentRepositoryImpl_Factory.create(provideSegmentsDaoProvider = DoubleCheck.provider(DebuggingScreenModule_ProvideSegmentsDaoFactory.create(debuggingScreenModuleParam, provideMMomentDatabaseProvider)))));
      // The tools use cases depend on nothing but their module.
      this.provideToolsUseCasesProvider = DoubleCheck.provider(ToolsScreenModule_ProvideToolsUseCasesFactory.create(toolsScreenModuleParam));
      // Campaigns use cases depend only on the context, not on the database, and are cached for
      // the component's lifetime.
      this.provideCampaignsUseCasesProvider2 = DoubleCheck.provider(CampaignsScreenModule_ProvideCampaignsUseCasesFactory.create(campaignsScreenModuleParam, contextProvider));
      this.provideLogScreenUseCasesProvider = DoubleCheck.provider(LogScreenModule_ProvideLogScreenUseCasesFactory.create(logScreenModuleParam, contextProvider));
    }

    @Override
	public ToolScreenViewModel getToolsViewModel() {
      // Each getter builds a new view model through its module from the cached use cases, so
      // repeated calls give distinct view models that share those use cases.
      return ToolsScreenModule_ProvideToolsScreenViewModelFactory.provideToolsScreenViewModel(toolsScreenModule, provideToolsUseCasesProvider.get());
    }

    @Override
	public CampaignsScreenViewModel getCampaignsViewModel() {
      return CampaignsScreenModule_ProvideCampaignsScreenModuleFactory.provideCampaignsScreenModule(campaignsScreenModule, provideCampaignsUseCasesProvider2.get());
    }

    @Override
	public MicroMomentViewModel getMMViewModel() {
      // Uses the MomentsUseCases provider despite the campaigns-style field name.
      return MMScreenModule_ProvideMMScreenViewModelFactory.provideMMScreenViewModel(mMScreenModule, provideCampaignsUseCasesProvider.get());
    }

    @Override
	public SegmentViewModel getMSViewModel() {
      // Unlike the other getters, this passes uncached use cases: three calls make three
      // SegmentUseCases but share one SegmentRepository.
      return MSScreenModule_ProvideMSScreenViewModelFactory.provideMSScreenViewModel(mSScreenModule, segmentUseCases());
    }

    @Override
	public LogScreenViewModel getLogViewModel() {
      return LogScreenModule_ProvideLogScreenViewModelFactory.provideLogScreenViewModel(logScreenModule, provideLogScreenUseCasesProvider.get());
    }
  }
}
