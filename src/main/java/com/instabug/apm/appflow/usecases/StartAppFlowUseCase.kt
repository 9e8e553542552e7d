/*
 * Starts a named app flow once all checks pass. The configuration validator must accept, and the
 * flow name must pass validation and still be non-null after sanitizing. Then the use case
 * refreshes background flows using the capture time in milliseconds, ends any flow with the same
 * name through the handler and logs that, and finally starts the new flow. The new flow receives
 * the microsecond timestamp, the micro time and whether the app is in the background.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.instabug.apm.appflow.usecases

import com.instabug.apm.appflow.handler.AppFlowHandler
import com.instabug.apm.appflow.log.logForceAbandonedFlow
import com.instabug.apm.appflow.validate.isBoundModelValid
import com.instabug.apm.appflow.validate.sanitizeBoundModel
import com.instabug.apm.di.Provider
import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.model.TimeCaptureBoundModel
import com.instabug.apm.model.takeIfModelNotNull
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.apm.sanitization.Validator
import com.instabug.library.core.eventbus.AppStateEvent

internal class StartAppFlowUseCase(
    private val handler: AppFlowHandler,
    private val logger: Logger,
    private val configurationsValidator: Validator<Unit>,
    private val flowNameValidator: Validator<String?>,
    private val flowNameSanitizer: Sanitizer<String?>,
    private val appStateProvider: Provider<AppStateEvent>,
    private val refreshBackgroundFlowUseCase: UseCase<Long, Boolean>
) : UseCase<TimeCaptureBoundModel<String?>, Unit> {

    override fun invoke(param: TimeCaptureBoundModel<String?>) {
        if (!validateConfigurations()) {
            return
        }

        // A name that fails validation, or that sanitizes to null, yields null here, so none of
        // the steps below run.
        val validatedModelOrNull = param
            .takeIf { flowNameValidator.isBoundModelValid(it) }
            ?.let { flowNameSanitizer.sanitizeBoundModel(it) }
            ?.takeIfModelNotNull()

        validatedModelOrNull?.let {
            // Runs before the abandon and start steps, and its Boolean result is ignored.
            refreshBackgroundFlowUseCase(it.timeCapture.getTimeStampMillis())

            forceAbandonFlowAndLogIfActive(it)

            startNewAppFlow(it)
        }
    }

    /**
     * The abandoned flow is logged only when endWithReason returns true; a false or null result
     * skips the log.
     */
    private fun forceAbandonFlowAndLogIfActive(
        validatedModel: TimeCaptureBoundModel<String>
    ) = handler
        .endWithReason(validatedModel.model, 2)
        ?.takeIf { it }
        ?.let {
            validatedModel.model?.let {
                logger.logForceAbandonedFlow(it)
            }
        }

    // An unknown app state counts as background
    private fun isBackground(appStateProvider: Provider<AppStateEvent>): Boolean =
        appStateProvider.invoke()?.let { it is AppStateEvent.BackgroundAppStateEvent } ?: true

    private fun startNewAppFlow(validatedModel: TimeCaptureBoundModel<String>) = handler.start(
        validatedModel.model,
        validatedModel.timeCapture.getTimeStampMicro(),
        validatedModel.timeCapture.getMicroTime(),
        isBackground(appStateProvider)
    )

    /**
     * Checked first in invoke; a false result returns before the model is looked at.
     */
    private fun validateConfigurations() = configurationsValidator.isValid(Unit)
}
