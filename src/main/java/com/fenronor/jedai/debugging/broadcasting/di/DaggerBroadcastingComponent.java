/*
 * Assembles the broadcasting dependency graph and injects a BroadcastingFragment with its view
 * model factory. Calls must go builder(), then context(...), then build(); build() rejects a
 * missing context and creates a new BroadcastingModule for the component. On each inject, the
 * component builds a fresh BroadcastingViewModelFactory around the shared
 * BroadcastingViewModel_Factory, runs it through the module, and writes the result into the
 * fragment's viewModelFactory field.
 */
package com.fenronor.jedai.debugging.broadcasting.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingFragment;
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingFragment_MembersInjector;
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingViewModelFactory;
import com.fenronor.jedai.debugging.broadcasting.ui.BroadcastingViewModel_Factory;

import dagger.internal.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DaggerBroadcastingComponent {
    private DaggerBroadcastingComponent() {
    }

    public static BroadcastingComponent.Builder builder() {
        // The null marker selects the public Builder constructor.
        return new Builder(null);
    }

    public static final class BroadcastingComponentImpl implements BroadcastingComponent {
        private final BroadcastingComponentImpl broadcastingComponentImpl = this;
        private final BroadcastingModule broadcastingModule;

        // Accessor constructor; the marker argument is unused.
        public BroadcastingComponentImpl(BroadcastingModule broadcastingModule, Context context,
                DefaultConstructorMarker marker) {
            this(broadcastingModule, context);
        }

        private BroadcastingComponentImpl(BroadcastingModule broadcastingModule, Context context) {
            this.broadcastingModule = broadcastingModule;
        }

        private BroadcastingViewModelFactory broadcastingViewModelFactory() {
            // A new factory is built on every call; the shared BroadcastingViewModel_Factory it
            // wraps creates a new view model on each get().
            return new BroadcastingViewModelFactory(BroadcastingViewModel_Factory.create());
        }

        private ViewModelProvider.Factory viewModelProviderFactory() {
            return BroadcastingModule_ProvideViewModelFactoryFactory.provideViewModelFactory(broadcastingModule, broadcastingViewModelFactory());
        }

        private BroadcastingFragment injectBroadcastingFragment(BroadcastingFragment instance) {
            // Each injection runs the module again, so every fragment receives its own
            // ViewModelProvider.Factory.
            BroadcastingFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
            return instance;
        }

        @Override
        public void inject(BroadcastingFragment broadcastingFragment) {
            injectBroadcastingFragment(broadcastingFragment);
        }
    }

    public static final class Builder implements BroadcastingComponent.Builder {
        private Context context;

        // Accessor constructor; the marker argument is unused.
        public Builder(BuilderConstructorMarker marker) {
            this();
        }

        private Builder() {
        }

        @Override
        public Builder context(Context context) {
            // checkNotNull throws on a null context here, so the failure shows at the setter
            // rather than at build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public BroadcastingComponent build() {
            // Throws IllegalStateException when context(...) was never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new BroadcastingComponentImpl(new BroadcastingModule(), context, null);
        }
    }
}
