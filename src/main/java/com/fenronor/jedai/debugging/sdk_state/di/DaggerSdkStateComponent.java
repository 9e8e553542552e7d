package com.fenronor.jedai.debugging.sdk_state.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateFragment;
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateRepositoryImpl;
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateViewModel;
import com.fenronor.jedai.debugging.sdk_state.ui.SdkStateViewModelFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Component for the SDK state screen, in the form Dagger generates it. Nothing in this graph is
 * scoped: every injection gets a new view model factory, and every view model request a new
 * repository.
 */
public final class DaggerSdkStateComponent {
  private DaggerSdkStateComponent() {
  }

  public static SdkStateComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SdkStateComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public SdkStateComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new SdkStateComponentImpl(new SdkStateModule());
    }
  }

  private static final class SdkStateComponentImpl implements SdkStateComponent {
    private final SdkStateModule sdkStateModule;

    private final Provider<SdkStateViewModel> sdkStateViewModelProvider;

    private SdkStateComponentImpl(SdkStateModule sdkStateModuleParam) {
      this.sdkStateModule = sdkStateModuleParam;
      this.sdkStateViewModelProvider = () -> new SdkStateViewModel(
          sdkStateModule.provideSdkStateRepository(new SdkStateRepositoryImpl()));
    }

    private ViewModelProvider.Factory viewModelFactory() {
      return Preconditions.checkNotNullFromProvides(
          sdkStateModule.provideViewModelFactory(new SdkStateViewModelFactory(sdkStateViewModelProvider)));
    }

    @Override
    public void inject(SdkStateFragment fragment) {
      fragment.viewModelFactory = viewModelFactory();
    }
  }
}
