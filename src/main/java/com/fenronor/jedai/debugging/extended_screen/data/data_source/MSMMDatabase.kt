/*
 * Room database holding the custom micro moment and micro segment tables, reached through one
 * process-wide instance from which the DAOs are read. Callers go through get, which builds the
 * database on first use and reuses it afterwards.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment

@Database(
    entities = [
        CustomMicroMoment::class,
        CustomMicroSegment::class,
    ],
    version = 2,
)
abstract class MSMMDatabase : RoomDatabase() {
    abstract val momentDao: MomentsDao
    abstract val segmentDao: SegmentDao

    companion object {
        private const val DATABASE_NAME = "msmm_db"

        @Volatile
        private var instance: MSMMDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside the lock stops two threads that both passed the first check from
         * each building a database.
         */
        fun get(context: Context): MSMMDatabase =
            instance ?: synchronized(LOCK) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        /**
         * With fallbackToDestructiveMigration, a version change that has no migration drops and
         * recreates the tables, so stored moments and segments are lost.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                MSMMDatabase::class.java,
                DATABASE_NAME,
            ).fallbackToDestructiveMigration()
                .build()
    }
}
