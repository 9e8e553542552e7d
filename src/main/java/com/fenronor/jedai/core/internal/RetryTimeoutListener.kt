package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/**
 * Retries the activation of the controller's current target on every pulse; once the delegate
 * accepts it, the retry timer is stopped.
 */
internal class RetryTimeoutListener(private val controller: SensorRetryController) : TimerListener {
    override fun getTimerCallbackName(): String = controller.describe()

    override fun pulse() {
        val target = SensorRetryController.getCurrentTarget(controller) ?: return
        if (controller.delegate.activate(target)) {
            SensorRetryController.requestRetry(controller)
        }
    }
}
