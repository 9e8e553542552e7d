/*
 * Turns leftover session cache directories into ANR incidents by matching each session against the
 * OS exit records reported since that session started. The entry point reads each session's start
 * time from its starter file and marks sessions without one as migrated. It then walks the rest
 * newest first, so each session only claims exit records older than the next newer session's
 * start. Validation copies a matching ANR trace into the session's baseline trace file and renames
 * it as validated. Migration builds an Anr from that file, stores it and renames the file as
 * migrated, and failures in either step also rename the trace to the migrated name.
 */
package com.instabug.bganr

import android.content.Context
import com.instabug.anr.cache.AnrReportsDbHelper
import com.instabug.anr.model.Anr
import com.instabug.commons.OSExitInfo
import com.instabug.commons.OSExitInfoExtractor
import com.instabug.commons.isAnr
import com.instabug.commons.isExplicitlyInForeground
import com.instabug.commons.safelyActOnTraceStream
import com.instabug.commons.caching.CrashesCacheDir
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.logging.getOrReportError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.logging.runOrReportError
import com.instabug.commons.models.IncidentMetadata
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.commons.snapshot.rename
import com.instabug.commons.utils.dropReproStepsIfNeeded
import com.instabug.commons.utils.getScreenshotsDir
import com.instabug.commons.utils.modifyWithHubData
import com.instabug.library.SpansCacheDirectory
import java.io.File

/**
 * Screenshot lookup uses reproScreenshotsDir, and configurationsProvider supplies the flags that
 * gate background and foreground incidents separately.
 */
internal class BackgroundAnrMigrator(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: OSExitInfoExtractor,
    private val reproScreenshotsDir: SpansCacheDirectory,
    private val configurationsProvider: IBackgroundAnrConfigurationsProvider,
) : IBackgroundAnrMigrator {

    /**
     *
     *  * Returns a result holding the migrated [Anr] incidents.
     *  * The incidents list is empty if no incidents are found.
     *  * The incidents list is empty if an unexpected error occurs.
     *
     */
    override fun invoke(ctx: Context): MigrationResult {
        // Read once so that both the success and the fallback result report the same session
        // names.
        val oldSessionsDirs = crashesCacheDir.oldSessionsDirectories
        return runCatching {
            var upperLine = Long.MAX_VALUE // exit infos at or after this time belong to a newer session
            val migratedTimeStamps = mutableListOf<Long>() // timestamps of the detected exit infos

            // The sequence is lazy, so after sortedByDescending each session passes through
            // validate and the upperLine update before the next one starts. With start times 100,
            // 200 and 300, session 300 sees MAX_VALUE, session 200 sees 300, and session 100 sees
            // 200. Turning this into an eager list would give every session MAX_VALUE.
            val anrIncidents =
                oldSessionsDirs.asSequence()
                    .map { toDirAndStartTime(it) }
                    .onEach { markAsMigratedIfNoStartTime(it) }
                    .filterNot { (_, startTime: Long?) ->
                        // sessions without a start time can't be matched to exit infos
                        startTime == null
                    }
                    .sortedByDescending { it.second }
                    .onEach { "ANRs-V2 -> Processing session ${it.first.name}".logVerbose() }
                    .map { validate(ctx, it, upperLine) }
                    .onEach { upperLine = it.startTime }
                    .onEach { it.infoTimeStamp?.let { ts -> migratedTimeStamps.add(ts) } }
                    .filterIsInstance<ValidationResult.Migratable>()
                    .mapNotNull { migrate(ctx, it) }
                    .toList()

            // migratedSessions lists every old directory, including those skipped for lacking a
            // start time or an ANR.
            MigrationResult(
                incidents = anrIncidents,
                migratedSessions = oldSessionsDirs.map { it.name },
                migratedTimeStamps = migratedTimeStamps,
            )
        }.getOrReportError(
            MigrationResult(
                incidents = emptyList(),
                migratedSessions = oldSessionsDirs.map { it.name },
                migratedTimeStamps = emptyList(),
            ),
            "Failed to migrate Background ANRs",
            false,
        )
    }

    /**
     * A starter file named "1500-sst" yields 1500, and a name that does not parse as a Long yields
     * null, as does any error.
     */
    internal fun toDirAndStartTime(dir: File): Pair<File, Long?> {
        return runCatching {
            val startTimeFile = CrashesCacheDir.getSessionStarterFile(dir)
            val startTime = startTimeFile?.name?.removeSuffix("-sst")?.toLongOrNull()
            dir to startTime
        }.getOrReportError(dir to null, "ANRs-V2 -> Couldn't extract session start time")
    }

    private fun validate(
        context: Context,
        dirAndStartTime: Pair<File, Long?>,
        upperLine: Long,
    ): ValidationResult {
        val (sessionDir, startTime) = dirAndStartTime

        val traceBaseFile = runCatching { BackgroundAnrCacheDir.searchForTraceBaselineFile(sessionDir) }
            .getOrReportError(null, "ANRs-V2 -> Error while searching for baseline file")
        // startTime is non-null here because invoke filters out null start times before
        // validating.
        if (traceBaseFile == null) return ValidationResult.Invalid(requireNotNull(startTime), null)

        var anrTimestamp: Long? = null
        val result = runCatching {
            val reasonableInfo =
                exitInfoExtractor.extract(context, requireNotNull(startTime)).infoList
            "ANRs-V2 -> Reasonable Info for session ${sessionDir.name} $reasonableInfo".logVerbose()

            // Only exit records strictly before the newer session's start count, and the last such
            // entry in the extractor's list is taken.
            val latestInfo =
                reasonableInfo.lastOrNull { it.timestamp < upperLine }
            "ANRs-V2 -> Prominent info for session ${sessionDir.name} $latestInfo".logVerbose()

            // make sure we copy the trace body
            val anrInfo = latestInfo
                ?.takeIf { it.isAnr() }
                ?.takeIf { copyTrace(traceBaseFile, it) }
            // Kept outside the lambda so the failure fallback still reports a timestamp already
            // found.
            anrTimestamp = anrInfo?.timestamp

            if (anrInfo != null) {
                "ANRs-V2 -> An incident detected for session ${sessionDir.name}".logVerbose()
                // mark the baseline trace file as validated (ready for migration)
                traceBaseFile.rename("trace-vld.txt")
                dirAndStartTime.toMigratable(anrInfo, anrTimestamp)
            } else {
                "ANRs-V2 -> No incidents detected for session ${sessionDir.name}".logVerbose()
                // no matching ANR exit info, mark the baseline trace file as migrated
                traceBaseFile.rename("trace-mig.txt")
                ValidationResult.Invalid(startTime, anrTimestamp)
            }
        }.runOrReportError("ANRs-V2 -> Couldn't validate session")

        // On any failure the baseline is renamed to the migrated name, so it is not validated
        // again.
        return result.onFailure {
            traceBaseFile.rename("trace-mig.txt") // marking it even if we fail due to unexpected errors
        }.getOrDefault(
            ValidationResult.Invalid(requireNotNull(startTime), anrTimestamp)
        )
    }

    private fun Pair<File, Long?>.toMigratable(
        info: OSExitInfo,
        infoTimeStamp: Long?,
    ): ValidationResult.Migratable {
        val startTime = requireNotNull(second)
        // An exit record not explicitly marked as foreground is treated as background.
        return ValidationResult.Migratable(first, startTime, !info.isExplicitlyInForeground(), infoTimeStamp)
    }

    /**
     * Overwrites the baseline file with the exit record's trace stream, and the Boolean result
     * gates validation through takeIf.
     */
    private fun copyTrace(
        baselineFile: File,
        info: OSExitInfo,
    ) = info.safelyActOnTraceStream { stream ->
        baselineFile.outputStream().use {
            stream.copyTo(it)
        }
    }

    /**
     * Only entries with a null start time are touched, because their baseline trace is renamed as
     * migrated since no exit record can be matched to them.
     */
    internal fun markAsMigratedIfNoStartTime(entry: Pair<File, Long?>) {
        runCatching {
            val (dir, startTime) = entry
            // no start time -> rename the base file -> mark it as migrated
            if (startTime != null) return
            BackgroundAnrCacheDir.searchForTraceBaselineFile(dir)?.rename("trace-mig.txt")
            "ANRs-V2 -> Session ${dir.name} marked as migrated (no start time available)".logVerbose()
        }.runOrReportError("ANRs-V2 -> Couldn't mark timeless session as migrated")
    }

    private fun migrate(context: Context, item: ValidationResult.Migratable): Anr? {
        val sessionDir = item.directory
        val isBackground = item.isBackground
        // A session whose validated trace is missing or cannot be found yields no incident.
        val validatedTraceFile = runCatching { BackgroundAnrCacheDir.searchForValidatedTraceFile(sessionDir) }
            .getOrReportError(
                null,
                "ANRs-V2 -> Error while searching for validated trace file",
            )
            ?: return null

        // A background incident needs isEnabled and a foreground one needs isAnrV2Enabled, so
        // exactly one flag applies per incident.
        val isEnabled = when {
            isBackground.isBackgroundEnabled() -> true
            isBackground.isForegroundEnabled() -> true
            else -> false
        }
        if (!isEnabled) return null

        val anrIncident =
            runCatching {
                // fix or add missing data
                val snapshot = StateSnapshotCaptor.getStateSnapshot(sessionDir).apply {
                    modifyWithHubData()
                    dropReproStepsIfNeeded(16)
                }

                // The screenshots directory is only looked up when a snapshot exists.
                val screenshots = snapshot?.getScreenshotsDir(
                    reproScreenshotsDir,
                    16,
                )

                // create an Incident with type OS
                val incident = Anr.Factory().createOSAnr(
                    context,
                    validatedTraceFile.inputStream(),
                    snapshot,
                    IncidentMetadata.Factory.create(),
                    sessionDir.name,
                    screenshots,
                    isBackground,
                )

                // store the anr if not null
                incident?.let {
                    it.anrState = 1
                    // Renamed before the database insert, so the trace is not migrated a second
                    // time.
                    validatedTraceFile.rename("trace-mig.txt")
                    it.anrVersion = "v2"
                    AnrReportsDbHelper.insert(it)
                    "ANRs-V2 -> Session ${sessionDir.name} migrated".logVerbose()
                    it // return it
                }
            }

        // Covers exceptions from snapshot capture, incident creation or insertion, so the trace
        // still ends up with the migrated name.
        anrIncident.onFailure {
            // couldn't create or store the incident, mark the trace as migrated
            validatedTraceFile.rename("trace-mig.txt")
        }

        return anrIncident.getOrReportError(
            null,
            "ANRs-V2 -> Error while creating Anr incident.",
        )
    }

    /**
     * The receiver is the incident's isBackground flag.
     */
    private fun Boolean.isBackgroundEnabled(): Boolean {
        return this && configurationsProvider.isEnabled
    }

    /**
     * The receiver is isBackground, so this is true only for foreground incidents when ANR v2 is
     * enabled.
     */
    private fun Boolean.isForegroundEnabled(): Boolean {
        return !this && configurationsProvider.isAnrV2Enabled
    }
}
