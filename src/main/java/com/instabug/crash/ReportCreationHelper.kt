/*
 * Stateless helpers that each perform one step of building a fatal crash report. Most wrap their
 * work in runCatching, so a failing step is reported as a non-fatal diagnostic and report creation
 * continues with a null or unchanged result. A State can be prepared in full or as metadata only
 * without state logs; the latter can be completed in place later by rebuildStateWithStateLogs.
 * User input arrives in a Report filled by the onReportCreated listener and is applied either at
 * once or in two halves, metadata first and logs plus attachments later, to match that split.
 * Callers decide the order of steps.
 */
package com.instabug.crash

import android.content.Context

import com.instabug.commons.di.CommonsLocator
import com.instabug.commons.diagnostics.di.DiagnosticsLocator
import com.instabug.commons.diagnostics.event.CalibrationDiagnosticEvent
import com.instabug.commons.logging.logVerbose
import com.instabug.commons.threading.CrashDetailsParser
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.diagnostics.CrashIncidentType
import com.instabug.crash.models.Crash
import com.instabug.crash.screenrecording.ExternalAutoScreenRecordHelper
import com.instabug.crash.utils.CrashEmailSetter
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.AutoScreenRecordingEventBus
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.AttachmentsUtility
import com.instabug.library.internal.video.ScreenRecordingServiceAction
import com.instabug.library.model.Report
import com.instabug.library.model.State
import com.instabug.library.model.StateBuilder
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.ReportHelper
import com.instabug.library.util.updateStateLogsAndAttachmentsFromReport
import com.instabug.library.util.updateStateMetadataFromReport

internal object ReportCreationHelper {

    @JvmStatic
    fun prepareReportState(context: Context): State? = runCatching {
        val state = State.getState(context)
        state.updateSessionIdFromLatestSession()
        CrashEmailSetter.updateStateEmailIfNeeded(state) // Override email.
    }.onFailure {
        reportNonFatal(it, "Error while preparing fatal crash report state")
    }.getOrNull()

    @JvmStatic
    fun prepareMetadataState(context: Context): State? = runCatching {
        // State logs are left out so this state can be built quickly; rebuildStateWithStateLogs
        // can add them afterwards.
        val state = StateBuilder(context)
            .withStateLogs(false)
            .build()
        state.updateSessionIdFromLatestSession()
        CrashEmailSetter.updateStateEmailIfNeeded(state) // Override email
    }.onFailure {
        reportNonFatal(it, "Error while preparing fatal crash report metadata state")
    }.getOrNull()

    @JvmStatic
    fun rebuildStateWithStateLogs(state: State?, context: Context) = runCatching {
        state?.let {
            StateBuilder(context)
                .withStateLogs(true)
                .rebuildStateLogs(it)
        }
    }.onFailure {
        reportNonFatal(it, "Error while rebuilding fatal crash report state with state logs")
    }.getOrNull()

    @JvmStatic
    fun modifyReportStateWithUserInput(state: State?) {
        runCatching {
            state?.let {
                // Unlike the split helpers below, this builds its own Report and applies all of it
                // in one step.
                val report = getReport()
                ReportHelper.update(it, report)
            }
        }.onFailure {
            reportNonFatal(it, "Error while modifying fatal crash report state with user input")
        }
    }

    @JvmStatic
    fun modifyReportMetadataStateWithUserInputs(state: State?, report: Report) {
        runCatching {
            state?.let { it.updateStateMetadataFromReport(report) }
        }.onFailure {
            reportNonFatal(it, "Error while modifying fatal crash report metadata state with user input")
        }
    }

    @JvmStatic
    fun modifyReportStateLogsAndAttachmentsWithUserInputs(state: State?, report: Report) {
        runCatching {
            state?.let {
                it.updateStateLogsAndAttachmentsFromReport(report)
            }
        }.onFailure {
            reportNonFatal(
                it,
                "Error while modifying fatal crash report state logs and attachments with user input"
            )
        }
    }

    @JvmStatic
    fun parseCrashDetails(thread: Thread, throwable: Throwable): CrashDetailsParser? =
        runCatching {
            // Both strategies take the crashing thread and throwable; a null result on failure
            // means callers must cope with having no parser.
            CrashDetailsParser(
                CrashDetailsParser.ThreadParsingStrategy.Crashing(thread),
                CrashDetailsParser.ErrorParsingStrategy.Crashing(throwable),
                thread,
            )
        }.onFailure {
            reportNonFatal(it, "Error while parsing fatal crash details")
        }.getOrNull()

    @JvmStatic
    fun handleReportAttachments(crash: Crash, context: Context) {
        runCatching {
            crash.apply {
                // Each extra file is resolved to a new attachment URI; entries whose URI comes
                // back null are skipped.
                InstabugCore.getExtraAttachmentFiles()?.forEach { (fileUri, attachmentName) ->
                    AttachmentsUtility.getNewFileAttachmentUri(
                        context,
                        fileUri,
                        attachmentName
                    )?.let { newUri -> addAttachment(newUri) }
                }
                // Encryption covers the crash's whole attachment list, including attachments added
                // before this call.
                AttachmentsUtility.encryptAttachments(attachments)
            }
        }.onFailure {
            reportNonFatal(it, "Error while handling fatal crash report attachments")
        }
    }

    @JvmStatic
    fun getReport(): Report = runCatching {
        Report().apply {
            // Apply user Modifications.
            SettingsManager.getInstance().onReportCreatedListener?.onReportCreated(this)
        }
    }.getOrElse { Report() }

    @JvmStatic
    fun performPreReportActivities() {
        runCatching {

            val event = CalibrationDiagnosticEvent(CrashIncidentType(), "captured")
            DiagnosticsLocator.reporter.report(event)
            // Report Crash to Core.
            val crashDetectorListener = CrashesServiceLocator.crashDetectorListener
            crashDetectorListener.onDetection("Crash")
            // The current session is marked as crashed before the report is stored.
            SettingsManager.getInstance().setCrashedSession(true)

            // AutoRecording
            if (ExternalAutoScreenRecordHelper.getInstance().isEnabled &&
                SettingsManager.getInstance().isAutoScreenRecordingEnabled
            ) {
                // Only when both the external helper and the setting enable auto recording is the
                // recording stopped and deleted via the event bus.
                deleteAutoScreenRecording()
            }
        }.onFailure {
            reportNonFatal(it, "Error while performing pre fatal crash report activities")
        }
    }

    @JvmStatic
    fun updateCrash(crash: Crash, parser: CrashDetailsParser): Crash =
        crash.setCrashMessage(parser.crashDetails.toString())
            .setThreadsDetails(parser.threadsDetails?.toString())
            .setCrashState(Crash.CrashState.READY_TO_BE_SENT)
            .setHandled(false).apply {
                "Updating crash before persisting to disk".logVerbose()
            }

    @JvmStatic
    fun performPostReportActivities(crash: Crash) {
        runCatching {
            // Link session with crash, if exists.
            CommonsLocator.sessionLinker.link(crash, 1)
        }.onFailure {
            reportNonFatal(it, "Error while performing post fatal crash report activities")
        }
    }

    /**
     * The throwable's own message is appended, as in "Error while parsing fatal crash details:
     * <message>".
     */
    private fun reportNonFatal(throwable: Throwable, message: String) =
        IBGDiagnostics.reportNonFatal(throwable, "$message: ${throwable.message}")

    private fun deleteAutoScreenRecording() {
        val autoScreenRecordingEventBus = AutoScreenRecordingEventBus.getInstance()
        autoScreenRecordingEventBus.post(ScreenRecordingServiceAction.CustomeActions.STOP_DELETE)
    }

}
