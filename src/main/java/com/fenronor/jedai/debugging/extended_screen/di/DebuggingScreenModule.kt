/*
 * Provides the data layer that the debugging screens share: the Room database, its two DAOs, and
 * the repository interfaces bound to their Room-backed implementations. Every binding is scoped to
 * DebuggingScreenScope, so each component instance holds one of each.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import android.content.Context
import com.fenronor.jedai.debugging.extended_screen.data.data_source.MSMMDatabase
import com.fenronor.jedai.debugging.extended_screen.data.data_source.MomentsDao
import com.fenronor.jedai.debugging.extended_screen.data.data_source.SegmentDao
import com.fenronor.jedai.debugging.extended_screen.data.repository.MomentsRepositoryImpl
import com.fenronor.jedai.debugging.extended_screen.data.repository.SegmentRepositoryImpl
import com.fenronor.jedai.debugging.extended_screen.domain.repository.MomentsRepository
import com.fenronor.jedai.debugging.extended_screen.domain.repository.SegmentRepository
import dagger.Module
import dagger.Provides

@Module
class DebuggingScreenModule {
    @Provides
    @DebuggingScreenScope
    fun provideMMomentDatabase(context: Context): MSMMDatabase {
        // Delegates to MSMMDatabase.get, so separate components still share the same process-wide
        // database.
        return MSMMDatabase.get(context)
    }

    @Provides
    @DebuggingScreenScope
    fun provideMomentsDao(database: MSMMDatabase): MomentsDao {
        // Both DAOs come from the database provided above, so they are tied to the same Room
        // instance.
        return database.momentDao
    }

    @Provides
    @DebuggingScreenScope
    fun provideSegmentsDao(database: MSMMDatabase): SegmentDao {
        return database.segmentDao
    }

    @Provides
    @DebuggingScreenScope
    fun provideMomentRepository(repository: MomentsRepositoryImpl): MomentsRepository {
        return repository
    }

    @Provides
    @DebuggingScreenScope
    fun provideSegmentRepository(repository: SegmentRepositoryImpl): SegmentRepository {
        return repository
    }
}
