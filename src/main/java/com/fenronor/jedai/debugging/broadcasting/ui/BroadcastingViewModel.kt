/*
 * Applies the broadcasting settings chosen on the debug screen. Rate, priority and on/off changes
 * are logged and passed to saveAndRestart. That method hands the value to
 * FusedWakeupBroadcastReceiver to save and then restarts the receiver. The in-drive rate takes a
 * separate path: it is set on the API wrapper and stored in its own preferences file.
 */
package com.fenronor.jedai.debugging.broadcasting.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.broadcast.FusedWakeupBroadcastReceiver

class BroadcastingViewModel : ViewModel() {

    private val logger = JedAILogger.getLogger(BroadcastingViewModel::class.java)

    /**
     * Each public caller sets exactly one of the optional arguments and leaves the rest null;
     * saving runs before the restart.
     */
    private fun saveAndRestart(
        context: Context,
        rate: Long? = null,
        priority: Int? = null,
        isBroadcasting: Boolean? = null
    ) {
        FusedWakeupBroadcastReceiver.saveConfigs(
            context,
            rate,
            priority,
            isBroadcasting
        )
        FusedWakeupBroadcastReceiver.restart(context)
    }

    fun applyInDriveRate(context: Context, value: Long) {
        JedAIApiWrapperThreadSafe.getInstance().setInVehicleLocationRate(value, true)
        context.getSharedPreferences(PREFS_IN_DRIVE_BROADCASTING, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_IN_DRIVE_RATE, value)
            .apply()
    }

    fun applyRate(context: Context, rate: Long) {
        logger.fine { "About to set broadcasting rate to $rate" }
        saveAndRestart(context, rate = rate)
    }

    fun changePriority(context: Context, priority: Int) {
        logger.fine { "About to set broadcasting priority to $priority" }
        saveAndRestart(context, priority = priority)
    }

    fun toggle(context: Context, isChecked: Boolean) {
        logger.fine { "About to set isBroadcasting to $isChecked" }
        saveAndRestart(context, isBroadcasting = isChecked)
    }


    companion object {
        /**
         * Shared with BroadcastingFragment, which reads the in-drive rate back from this file and
         * key.
         */
        const val PREFS_IN_DRIVE_BROADCASTING = "inDriveBroadcastingStore"
        const val KEY_IN_DRIVE_RATE = "inDriveRate"
    }
}
