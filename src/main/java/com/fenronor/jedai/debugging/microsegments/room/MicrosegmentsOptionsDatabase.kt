/*
 * Opens the Room database file ms-options.db, which holds group time-range options, up-to-date
 * markers and POI type options, and shares one instance through get. Older files are upgraded by
 * the chained migrations: the first two create tables, and the last two empty all three tables.
 * When the file is first created, defaultTimeRanges is inserted on a background thread. On every
 * open, the stored options are compared with the defaults through takeDiff, and any rows it
 * returns are written.
 */
package com.fenronor.jedai.debugging.microsegments.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.takeDiff

import java.util.concurrent.Executors

/**
 * Version 5 must equal the end version of the last migration. Raising it without adding a matching
 * Migration makes Room throw on open, since no destructive fallback is configured.
 */
@Database(
    entities = [MicrosegmentGroupOption::class, UpToDateOption::class, PoiTypeOption::class],
    version = 5,
    exportSchema = false
)
/**
 * Registered on the database, so every entity column and DAO parameter of these enum types goes
 * through the converters.
 */
@TypeConverters(MicrosegmentGroupOptionConverters::class)
abstract class MicrosegmentsOptionsDatabase : RoomDatabase() {

    abstract fun optionsDao(): MicrosegmentGroupOptionsDao
    abstract fun upToDateOptionDao(): UpToDateOptionDao
    abstract fun poiTypeOptionsDao(): PoiTypeOptionDao


    companion object {

        /**
         * The upgrade to version 2 adds the UpToDateOption table. Its SQL must match the schema
         * Room derives from that entity, or validation fails on open.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `UpToDateOption` (`key` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))"
                )
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PoiTypeOption` (`index` TEXT NOT NULL, PRIMARY KEY(`index`))"
                )
            }
        }

        /**
         * The upgrade to version 4 changes no schema and deletes every row of all three tables.
         * onOpen then writes whatever takeDiff returns against the defaults.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM `MicrosegmentGroupOption`")
                database.execSQL("DELETE FROM `UpToDateOption`")
                database.execSQL("DELETE FROM `PoiTypeOption`")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM `MicrosegmentGroupOption`")
                database.execSQL("DELETE FROM `UpToDateOption`")
                database.execSQL("DELETE FROM `PoiTypeOption`")
            }
        }

        /**
         * Volatile, so a thread taking the lock-free path in get sees the instance once another
         * thread has assigned it.
         */
        @Volatile
        private var instance: MicrosegmentsOptionsDatabase? = null

        private val LOCK = Any()

        /**
         * The migrations are listed so Room can chain them; for example, a version 2 file runs 2
         * to 3, 3 to 4 and 4 to 5 in that order.
         */
        private fun buildDatabase(context: Context): MicrosegmentsOptionsDatabase =
            Room.databaseBuilder(
                context, MicrosegmentsOptionsDatabase::class.java,
                "ms-options.db"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .addCallback(object : RoomDatabase.Callback() {
                    // Called only when the database file is first created. The seed insert goes to
                    // another thread because the DAO call reaches the database through get while
                    // this open is still in progress. shutdown right after still lets the queued
                    // insert finish.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        val executor = Executors.newSingleThreadScheduledExecutor()
                        executor.execute {
                            get(context).optionsDao().insertOptions(defaultTimeRanges)
                        }
                        executor.shutdown()
                    }

                    // Runs on every open, including right after onCreate on a new file, so both
                    // tasks may run at once on separate threads. With REPLACE inserts, overlapping
                    // writes for the same group just overwrite each other.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            // Reads all stored options on this worker thread and asks takeDiff for
                            // the rows to write, compared against the defaults.
                            val diff = get(context).optionsDao().getAllOptions().takeDiff(
                                defaultTimeRanges
                            )
                            if(diff.isNotEmpty()){
                                get(context).optionsDao().insertOptions(diff)
                            }
                        }
                        executor.shutdown()
                    }
                }).build()


        /**
         * Double-checked creation: the fast path returns the existing instance without locking.
         * The second null check inside the lock stops a thread that was waiting from building a
         * second database. When two threads call at once on first use, one builds and stores the
         * instance and the other then finds it set.
         */
        fun get(context: Context): MicrosegmentsOptionsDatabase =
            instance ?: synchronized(LOCK) {
                instance
                    ?: buildDatabase(context).also { instance = it }
            }
    }
}

/**
 * Seed rows, one per microsegment group, each listing the time ranges offered by default. The list
 * order is kept in storage because the converter joins the ranges in order. DEEP offers only
 * OVERALL.
 */
val defaultTimeRanges = listOf(
    MicrosegmentGroupOption(
        MicrosegmentGroup.DRIVING_STATS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.FLIGHTS,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.PHYSICAL_ACTIVITIES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.PHYSICAL_EXERCISES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.APPLICATION,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.TYPICAL_STEPS_PER_DAY,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.SOCIALITE_1,
        mutableListOf(
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.COMMUTING,
        mutableListOf(
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.BRANDS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.POI_VISITS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.RIDES,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.JEMA_EVENTS,
        mutableListOf(
            TimeRange.TODAY,
            TimeRange.YESTERDAY,
            TimeRange.LAST_WEEK,
            TimeRange.LAST_MONTH,
            TimeRange.LAST_3_MONTHS
        )
    ),
    MicrosegmentGroupOption(
        MicrosegmentGroup.DEEP,
        mutableListOf(
            TimeRange.OVERALL
        )
    )
)
