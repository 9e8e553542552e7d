/*
 * Dagger module that supplies the Jema debug model objects. Every provider is scoped to
 * JemaDebugScope, so one component creates each object once and then reuses it. The Context comes
 * from the component builder, the SDK object is passed into the repository, and the options
 * creator and event creator are combined into one event provider.
 */
package com.fenronor.jedai.debugging.jema_debug.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignModelFakeMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepoImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreatorImpl
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProviderImpl
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper
import com.fenronor.jedai.jema.JedAIJema
import dagger.Module
import dagger.Provides

@Module
class JemaDebugScreenModule {

    /**
     * The cast makes Dagger bind JemaRepoImpl under the JemaRepo type. Without it, the binding key
     * would be the implementation class.
     */
    @JemaDebugScope
    @Provides
    fun provideJemaRepo(
        jemaApi: JedAIJema,
        sourceMapper: SourceMapper,
        campaignModelFakeMapper: CampaignModelFakeMapper
    ) = JemaRepoImpl(jemaApi, sourceMapper, campaignModelFakeMapper) as JemaRepo

    /**
     * JedAIJema is a Kotlin object, so this returns that single instance rather than building a
     * new one.
     */
    @JemaDebugScope
    @Provides
    fun provideJemaApi(): JedAIJema = JedAIJema

    @JemaDebugScope
    @Provides
    fun provideCampaignsMapper() = CampaignsUiModelMapper()

    /**
     * Takes the Context bound on the builder, which the mapper uses to read string resources.
     */
    @JemaDebugScope
    @Provides
    fun provideCampaignDetailsMapper(context: Context) = CampaignDetailsUiMapper(context)

    @JemaDebugScope
    @Provides
    fun provideSimulateOptCreator(context: Context): SimulateOptionsCreator =
        SimulateOptionsCreatorImpl(context)

    @JemaDebugScope
    @Provides
    fun provideSimulateEventCreator(): SimulateEventCreator = SimulateEventCreatorImpl()

    @JemaDebugScope
    @Provides
    fun provideSimulateEventProvider(
        simulateOptionsCreator: SimulateOptionsCreator,
        simulateEventCreator: SimulateEventCreator
    ): SimulateOptionsEventProvider =
        SimulateOptionsEventProviderImpl(simulateOptionsCreator, simulateEventCreator)

    @JemaDebugScope
    @Provides
    fun provideViewModel(modelFactory: JemaViewModelFactory): ViewModelProvider.Factory =
        modelFactory
}
