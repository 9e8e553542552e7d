/*
 * Chooses the timer factory and timer handle for the current mode, resolving only the needed
 * dagger Lazy and casting it to the returned interface. Both methods also update two counters in
 * the companion object, which are shared by every instance and call, so each call's values depend
 * on all earlier calls.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.playback.PlaybackConfig

import dagger.Lazy

/**
 * Picks the regular or the playback implementation depending on [PlaybackConfig.isPlaybackMode].
 */
internal class EncryptedStrings {

    @JvmName("provideTimerFactory")
    fun createTimerFactory(
        config: PlaybackConfig,
        timerFactory: Lazy<DeferredFactory>,
        deferredTimerFactory: Lazy<DeferredTimerFactory>
    ): TimerFactory {
        // From the initial getCounter of 1, the first call sets setCounter to (1 + 27) % 128 = 28.
        setCounter = (getCounter + 27) % 128
        if (config.isPlaybackMode) {
            return deferredTimerFactory.get() as TimerFactory
        }
        val regularTimerFactory = timerFactory.get() as TimerFactory
        val next = setCounter + 123
        getCounter = next % 128
        // The counters keep getCounter odd and setCounter even, so this branch is never taken.
        if (next % 2 == 0) {
            val unreachable = 43 / 0
        }
        return regularTimerFactory
    }

    @JvmName("provideTimerHandle")
    fun createTimerHandle(
        config: PlaybackConfig,
        timerPublisher: Lazy<BaseNotifier>,
        deferredTimerHandle: Lazy<DeferredTimerHandle>
    ): TimerHandle {
        // getCounter is recomputed from setCounter, replacing whatever an earlier
        // createTimerFactory call left.
        getCounter = (setCounter + 81) % 128
        if (config.isPlaybackMode) {
            setCounter = (getCounter + 123) % 128
            // If the resolved instance is not a TimerHandle, the cast throws ClassCastException.
            return deferredTimerHandle.get() as TimerHandle
        }
        val loggedTimerHandle = timerPublisher.get() as TimerHandle
        setCounter = (getCounter + 15) % 128
        return loggedTimerHandle
    }

    companion object {
        private var getCounter = 1
        private var setCounter = 0
    }
}
