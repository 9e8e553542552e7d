/*
 * Builds the dependency graph that produces the lambda object from an external API component. The
 * builder must receive that component before build, which then creates one component instance with
 * a fresh module. Inside it, providers for API internals, preferences, time and context fetch from
 * the API component on every call. The set holder, engine, lambda factory and final lambda
 * provider are each wrapped in DoubleCheck, which caches its first result. As a result, one
 * component hands out a single lambda, engine and set holder.
 */
package com.fenronor.jedai.lambda.di;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.lambda.IJedAILambda;
import com.fenronor.jedai.lambda.internal.JedAILambdaProvider;
import com.fenronor.jedai.lambda.internal.LambdaEngineFactory;
import com.fenronor.jedai.lambda.internal.LambdaSetHolder;
import com.fenronor.jedai.lambda.internal.LambdaSetFactory;
import com.fenronor.jedai.lambda.internal.JedAILambdaFactory;
import com.fenronor.jedai.lambda.internal.LambdaComponentModule;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerLambdaComponent {
    private DaggerLambdaComponent() {
    }

    /**
     * Passes a null marker, which the public Builder constructor ignores, so the returned builder
     * starts with no API component set.
     */
    public static LambdaComponent.Builder builder() {
        return new Builder(null);
    }

    /**
     * Two components built separately never share cached objects, because each instance creates
     * its own DoubleCheck providers.
     */
    public static final class LambdaComponentImpl implements LambdaComponent {
        public final JedAiApiInternalProvider providesJedAiApiInternalProvider;
        public final Provider<LambdaSetHolder> setProvider;
        public final Provider<IJedAILambda> providesJedAILambdaProvider;

        public LambdaComponentImpl(LambdaComponentModule lambdaComponentModule, JedAIApiComponent jedAIApiComponent) {
            this.providesJedAiApiInternalProvider = new JedAiApiInternalProvider(jedAIApiComponent);
            // Made before the engine provider because the engine factory and the lambda factory
            // both take this same cached provider, so they see one LambdaSetHolder.
            this.setProvider = DoubleCheck.provider(LambdaSetFactory.LambdaSetFactoryHolder.INSTANCE);
            // These three adapters are not cached: each get asks the API component again.
            PreferencesFactoryProvider providesPreferencesFactoryProvider = new PreferencesFactoryProvider(jedAIApiComponent);
            SystemTimeProvider providesSystemTimeProvider = new SystemTimeProvider(jedAIApiComponent);
            ContextProvider providesContextProvider = new ContextProvider(jedAIApiComponent);
            // The engine needs the API internals, the shared set, the preferences factory, the
            // system time and the context; DoubleCheck builds it once on first use.
            Provider engineProvider = DoubleCheck.provider(new LambdaEngineFactory(lambdaComponentModule, this.providesJedAiApiInternalProvider, this.setProvider, providesPreferencesFactoryProvider, providesSystemTimeProvider, providesContextProvider));
            // Must follow the engine provider, which it receives; each lambda it creates would get
            // the cached engine and set.
            Provider lambdaFactoryProvider = DoubleCheck.provider(new JedAILambdaFactory(engineProvider, this.setProvider));
            // Top of the chain: the first get runs the lambda factory, which in turn builds the
            // engine.
            this.providesJedAILambdaProvider = DoubleCheck.provider(new JedAILambdaProvider(lambdaComponentModule, lambdaFactoryProvider));
        }

        @Override
        public final IJedAILambda providesJedAILambda() {
            // Returns the same instance on every call because the provider is cached.
            return this.providesJedAILambdaProvider.get();
        }

        /**
         * Adapts the API component to a Provider; the three adapters below follow the same pattern
         * for preferences, time and context.
         */
        public static final class JedAiApiInternalProvider implements Provider<JedAIApiInternal> {
            public final JedAIApiComponent apiComponent;

            public JedAiApiInternalProvider(JedAIApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public final JedAIApiInternal get() {
                // Calls the API component on every get; checkNotNullFromComponent throws if it
                // returns null instead of passing null on to the engine.
                return Preconditions.checkNotNullFromComponent(apiComponent.providesJedAiApiInternal());
            }
        }

        public static final class PreferencesFactoryProvider implements Provider<ISharedPreferencesFactory> {
            public final JedAIApiComponent apiComponent;

            public PreferencesFactoryProvider(JedAIApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public final ISharedPreferencesFactory get() {
                return Preconditions.checkNotNullFromComponent(apiComponent.providesPreferencesFactory());
            }
        }

        public static final class SystemTimeProvider implements Provider<SystemTime> {
            public final JedAIApiComponent apiComponent;

            public SystemTimeProvider(JedAIApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public final SystemTime get() {
                return Preconditions.checkNotNullFromComponent(apiComponent.providesSystemTime());
            }
        }

        public static final class ContextProvider implements Provider<Context> {
            public final JedAIApiComponent apiComponent;

            public ContextProvider(JedAIApiComponent apiComponent) {
                this.apiComponent = apiComponent;
            }

            @Override
            public final Context get() {
                return Preconditions.checkNotNullFromComponent(apiComponent.providesContext());
            }
        }
    }

    public static final class Builder implements LambdaComponent.Builder {
        private JedAIApiComponent jedAIApiComponent;

        /** The marker argument is unused. */
        public Builder(LambdaComponentMarker marker) {
            // Delegates to the private constructor, leaving the API component unset until
            // apiComponent is called.
            this();
        }

        @Override
        public LambdaComponent build() {
            // Throws IllegalStateException if apiComponent was never called, so no component
            // exists without its API dependency.
            Preconditions.checkBuilderRequirement(jedAIApiComponent, JedAIApiComponent.class);
            return new LambdaComponentImpl(new LambdaComponentModule(), jedAIApiComponent);
        }

        @Override
        public Builder apiComponent(JedAIApiComponent jedAIApiComponent) {
            // Rejects null at once with NullPointerException; a later call replaces the earlier
            // component, and returning this allows chaining.
            this.jedAIApiComponent = Preconditions.checkNotNull(jedAIApiComponent);
            return this;
        }

        private Builder() {
        }
    }
}
