/*
 * Wraps an ActivationTarget delegate and adds a retry timer around activation. activate gates on
 * canActivate, records the target and, if the delegate refuses, starts a five-minute timer with
 * retryListener. cancel and requestRetry both hand the scheduler a task that cancels that same
 * timer. The recorded target is exposed through getCurrentTarget.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.logger.JedAILogger

internal abstract class SensorRetryController(
   val delegate: ActivationTarget,
   private val timerHandle: TimerHandle,
   private val scheduler: RetryScheduler) : ActivationTarget {

   /**
    * A single listener instance, so timerHandle.start and timerHandle.cancel receive the same
    * object.
    */
   private val retryListener: TimerListener = RetryTimeoutListener(this)

   /**
    * Overwritten on every accepted activate, even when the delegate refuses; stays null before the
    * first one.
    */
   private var currentTarget: Distinguishable? = null

   private val logger = JedAILogger.getLogger(SensorRetryController::class.java)

   /**
    * Returns true whenever canActivate passes, even if the delegate refused; that refusal only
    * starts the retry timer.
    */
   override fun activate(target: Distinguishable): Boolean {
      return if (canActivate()) {
         currentTarget = target
         if (!delegate.activate(target))
            startRetryTimeout()
         true
      } else {
         false
      }
   }

   /**
    * Schedules the timer stop before cancelling the delegate; the result comes from the delegate
    * alone.
    */
   override fun cancel(): Boolean {
      scheduleRetry()
      return delegate.cancel()
   }

   override fun describe(): String {
      return delegate.describe()
   }

   private fun scheduleRetry() {
      scheduler.scheduleRetry(Runnable { stopRetry(this) }, true)
   }

   private fun startRetryTimeout() {
      // Logs only the delegate's description, at fine level.
      logger.fine { "${describe()}" }
      timerHandle.start(retryListener, RETRY_INTERVAL)
   }

// region Static Methods

   companion object {

      // Retry timeout in milliseconds (5 minutes)
      private const val RETRY_INTERVAL = 300000L

      private fun stopRetry(sensorRetryController: SensorRetryController) {
         sensorRetryController.logger.fine { "Stop activations retry of " + sensorRetryController.describe() + " sensor" }
         sensorRetryController.timerHandle.cancel(sensorRetryController.retryListener)
      }

      @JvmStatic
      fun requestRetry(sensorRetryController: SensorRetryController) {
         sensorRetryController.scheduleRetry()
      }

      @JvmStatic
      fun getCurrentTarget(sensorRetryController: SensorRetryController): Distinguishable? {
         return sensorRetryController.currentTarget
      }
   }
// endregion
}
