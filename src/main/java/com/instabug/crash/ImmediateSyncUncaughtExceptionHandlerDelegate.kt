/*
 * Builds a fatal crash report on the crashing thread and uploads its metadata before the process
 * goes down. A metadata-only State is prepared, turned into a Crash and handed to the uploader
 * early. The future it returns is only waited on after the rest of the report is assembled: state
 * logs, user attachments and reproduction data are added, and the crash is cached to disk. The
 * wait is bounded by uploadTimeOutSeconds, after which the action the future yields is run; the
 * Factory supplies the located uploader and a 3-second timeout.
 */
package com.instabug.crash

import android.content.Context

import com.instabug.commons.IUncaughtExceptionHandlingDelegate
import com.instabug.commons.logging.logDebug
import com.instabug.commons.logging.logError
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.threading.CrashDetailsParser
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.models.Crash
import com.instabug.crash.network.CrashMetadataImmediateUploader
import com.instabug.crash.utils.addReproScreenshotsAttachmentIfApplicable
import com.instabug.crash.utils.updateReproInteractionsIfApplicable
import com.instabug.library.diagnostics.IBGDiagnostics

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

internal class ImmediateSyncUncaughtExceptionHandlerDelegate(
    private val uploader: CrashMetadataImmediateUploader?,
    private val uploadTimeOutSeconds: Long
) : IUncaughtExceptionHandlingDelegate {

    override fun invoke(parser: CrashDetailsParser, context: Context?) {
        // Without a context no state or crash can be built, so nothing is reported.
        if (context == null) return
        val metadataState = ReportCreationHelper.prepareMetadataState(context)

        val report = ReportCreationHelper.getReport()
        ReportCreationHelper.modifyReportMetadataStateWithUserInputs(metadataState, report)

        val crash = Crash.Factory().create(metadataState, context, false, false)!!
        val updatedCrash = ReportCreationHelper.updateCrash(crash, parser)
        // The upload is started before the slower log and attachment work so it can progress
        // meanwhile; a null uploader gives a null future and the wait below is skipped.
        val crashMetadataSyncActionJobFuture = uploader?.invoke(updatedCrash)

        ReportCreationHelper.performPreReportActivities()
        // Logs are filled into the same State only after the metadata crash was handed to the
        // uploader.
        ReportCreationHelper.rebuildStateWithStateLogs(metadataState, context)
        ReportCreationHelper.modifyReportStateLogsAndAttachmentsWithUserInputs(metadataState, report)
        updatedCrash.updateReproInteractionsIfApplicable()
        updatedCrash.addReproScreenshotsAttachmentIfApplicable(context)
        ReportCreationHelper.handleReportAttachments(updatedCrash, context)
        // The crash is persisted before the blocking wait, so a slow or failed upload still leaves
        // the report on disk.
        InstabugUncaughtExceptionHandler.cacheCrash(context, updatedCrash)
        ReportCreationHelper.performPostReportActivities(updatedCrash)
        "Crash report created".logDebug()
        // Wait for the metadata upload started above, then run its follow-up action.
        runCatching {
            crashMetadataSyncActionJobFuture
                ?.get(uploadTimeOutSeconds, TimeUnit.SECONDS)
                ?.run {
                    run()
                    "Crash metadata synced".logVerbose()
                }
        }.onFailure {
            // An ExecutionException means the upload itself threw and is sent to diagnostics;
            // timeouts and other failures are only logged.
            when (it) {
                is ExecutionException -> IBGDiagnostics.reportNonFatalAndLog(
                    it,
                    "Error while performing immediate crash upload",
                    "IBG-CR"
                )

                else -> "Error while performing immediate crash upload".logError(it)
            }
        }
    }

    internal class Factory {

        fun create(): IUncaughtExceptionHandlingDelegate {
            // Three seconds caps how long the crashing thread is held waiting for the metadata
            // upload.
            return ImmediateSyncUncaughtExceptionHandlerDelegate(
                uploader = CrashesServiceLocator.immediateCrashMetadataUploader,
                uploadTimeOutSeconds = 3
            )
        }
    }
}
