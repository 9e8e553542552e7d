/*
 * Dagger module for the micro segment screen that pairs a SegmentViewModel with a SegmentUseCases
 * bundle. The bundle mixes repository-backed use cases with one built on the JedAI API wrapper.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.AddSegment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.DeleteSegment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.GetLocalSegments
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.GetSegments
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SegmentUseCases
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment.SetSegment
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.SegmentViewModel
import dagger.Module
import dagger.Provides

@Module
class MSScreenModule {
    /**
     * Unscoped like the use cases it takes, so each view model gets its own bundle.
     */
    @Provides
    fun provideMSScreenViewModel(useCases: SegmentUseCases) = SegmentViewModel(useCases)

    /**
     * Unlike the other screens' use-case bundles this one is not scoped, so a new SegmentUseCases
     * is assembled on each request, though the repository inside is still the scoped one.
     * GetSegments is given the JedAIApiWrapperThreadSafe instance rather than the repository.
     * AddSegment, DeleteSegment and GetLocalSegments get the repository, and SetSegment gets
     * neither.
     */
    @Provides
    fun provideMicroSegmentsUseCases(repository: SegmentRepository) =
        SegmentUseCases(
            getSegments =
                GetSegments(
                    jedaiInternal = JedAIApiWrapperThreadSafe.getInstance(),
                ),
            addSegment = AddSegment(repository),
            deleteSegment = DeleteSegment(repository),
            setSegment = SetSegment(),
            getLocalSegments = GetLocalSegments(repository),
        )
}
