/*
 * Provides the log screen's use cases, built on a LogsRepo that receives the component's Context,
 * and the view model that takes them.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import android.content.Context
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogScreenUseCases
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.logs.LogsRepo
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.LogScreenViewModel
import dagger.Module
import dagger.Provides

@Module
class LogScreenModule {
    /**
     * Scoped, so one LogsRepo lives per component, while the view model below is unscoped and is
     * created anew on each request.
     */
    @Provides
    @DebuggingScreenScope
    fun provideLogScreenUseCases(context: Context) = LogScreenUseCases(logsRepo = LogsRepo(context))

    @Provides
    fun provideLogScreenViewModel(useCases: LogScreenUseCases) = LogScreenViewModel(useCases)
}
