/*
 * Periodically saves a termination snapshot to a cache directory, building each new snapshot from
 * the one saved before it. capture runs on the scheduler taken from the configurations, returns at
 * once on an interrupted thread, and passes getSnapshot to internalCapture. internalCapture marks
 * the current file as old, reads it back, writes the new snapshot and then deletes the old file.
 * Factory picks the subclass by whether the device runs Android R or later.
 */
package com.instabug.terminations

import android.content.Context
import com.instabug.commons.snapshot.AbstractCaptor
import com.instabug.commons.snapshot.Captor
import com.instabug.commons.snapshot.CaptorConfigurations
import com.instabug.commons.snapshot.readSerializableAsAny
import com.instabug.commons.snapshot.writeSerializable
import com.instabug.commons.utils.isAtLeastRunningR
import com.instabug.terminations.cache.TerminationsCacheDir
import com.instabug.terminations.di.ServiceLocator
import java.io.File
import java.util.concurrent.ScheduledExecutorService

internal abstract class AbstractTerminationSnapshotCaptor<T : TerminationSnapshot>(
    private val configurations: CaptorConfigurations,
) :
    AbstractCaptor(configurations.scheduler) {

    override val id: Int get() = 2

    override val capturingPeriod: Long get() = 2L

    override fun capture() {
        if (Thread.currentThread().isInterrupted) {
            // Skip capturing when the running thread has been interrupted
            return
        }
        internalCapture(this::getSnapshot)
    }

    /*
    * Builds a snapshot; the previously saved snapshot, if one exists, is passed as oldFile.
    * */
    abstract fun getSnapshot(ctx: Context, oldFile: Any?): T

    /**
     * Marks the current snapshot as old, writes a new snapshot computed with the
     * old one, then deletes the old snapshot.
     */
    fun internalCapture(
        snapshotGetter: (Context, Any?) -> T,
    ) {
        // With no saving directory, no file is marked old, written or deleted.
        val cacheDirectory: File? = configurations.savingDirectory
        cacheDirectory?.let { directory ->
            // Mark the current snapshot as old for the next time
            TerminationsCacheDir.getTerminationSnapshotFile(directory)
                .takeIf { it.exists() }
                ?.let { TerminationsCacheDir.markSnapshotFileAsOld(it) }
            // With a null context, the current snapshot is still marked old and is then deleted
            // below, so the next capture starts with no previous snapshot.
            configurations.ctx?.let { ctx ->
                // create the directory if it is not already there
                directory.takeIf { it.exists() } ?: directory.mkdirs()

                // The old snapshot is needed to compute the difference in the
                // snapshot
                val oldSnapshot = TerminationsCacheDir.getOldTerminationSnapshotFile(directory)
                    ?.takeIf { it.exists() }
                    ?.let {
                        it.readSerializableAsAny()
                    }

                TerminationsCacheDir.getTerminationSnapshotFile(directory).writeSerializable(
                    snapshotGetter(ctx, oldSnapshot)
                )
            }

            // The old file is removed whether or not a new snapshot was written, so it never
            // outlives this call.
            TerminationsCacheDir.getOldTerminationSnapshotFile(directory)
                ?.takeIf { it.exists() }
                ?.delete()
        }
    }

    object Factory {
        operator fun invoke(
            ctxGetter: () -> Context? = ServiceLocator::appCtx,
            savingDirectoryGetter: () -> File? = ServiceLocator.terminationsCacheDir::fileDirectory,
            scheduler: ScheduledExecutorService = ServiceLocator.getCoreScheduler()
        ): Captor {
            val configurations = CaptorConfigurations(ctxGetter, savingDirectoryGetter, scheduler)
            // Only the pre-R captor also receives the detectors listeners registry; both receive
            // the same configurations built from the given getters and scheduler.
            return if (isAtLeastRunningR) {
                PostAndroidRTerminationSnapshotCaptor(configurations)
            } else {
                PreAndroidRTerminationSnapshotCaptor(configurations, ServiceLocator.detectorsListenersRegistry)
            }
        }
    }

    companion object
}
