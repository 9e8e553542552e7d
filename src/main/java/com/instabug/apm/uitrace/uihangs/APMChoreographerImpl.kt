/*
 * Drives one `Choreographer` frame callback and fans each frame out to a set of registered
 * callbacks. Adding and removing callbacks is posted to the main-thread handler, so the set and
 * the choreographer field are touched from that thread. The first add fetches the choreographer
 * and registers this object; each frame dispatches to all callbacks and posts itself again.
 * Removing the last callback unregisters it, and a later add starts the loop afresh.
 */
package com.instabug.apm.uitrace.uihangs

import android.os.Handler
import android.view.Choreographer
import com.instabug.apm.logger.internal.Logger
import com.instabug.library.core.InstabugCore
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor

/**
 * A class contains Choreographer and Handler to register
 * a single frame callback for the purpose of calculating ui hangs.
 */
internal class APMChoreographerImpl(
    private val mainThreadHandler: Handler,
    private val executor: Executor,
    private val logger: Logger
) : APMChoreographer, Choreographer.FrameCallback {

    private var mainThreadChoreographer: Choreographer? = null
    /**
     * Keys are held weakly, so a callback that is never removed does not stay alive because of
     * this set.
     */
    private val callbacks = Collections.newSetFromMap(WeakHashMap<Choreographer.FrameCallback, Boolean>())

    /**
     * Each callback is guarded on its own, so one that throws does not stop the others from
     * getting the frame.
     */
    private fun dispatchToFrameCallbacks(frameTimeNanos: Long) {
        callbacks.forEach { callback ->
            runCatching { callback.doFrame(frameTimeNanos) }.onFailure {
                reportAndLogError(it)
            }
        }
    }

    /**
     * Logging and reporting run on the executor, away from the frame thread.
     */
    private fun reportAndLogError(it: Throwable) {
        executor.execute {
            logger.e(it.message)
            InstabugCore.reportError(it, "${"couldn't call callback.doFrame"}\u00ac")
        }
    }

    /**
     * `Choreographer.getInstance()` returns the calling thread's choreographer; this runs inside a
     * main-thread handler post, so it gets the main one.
     */
    private fun startChoreographerIfRequired() {
        if (mainThreadChoreographer == null) {
            mainThreadChoreographer = Choreographer.getInstance()
            mainThreadChoreographer?.postFrameCallback(this)
        }
    }

    override fun addCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post {
            callbacks.add(callback)
            startChoreographerIfRequired()
        }
    }

    /**
     * Frame callbacks fire once per posting, so every path below posts again to keep receiving
     * frames.
     */
    override fun doFrame(frameTimeNanos: Long) {
        try {
            dispatchToFrameCallbacks(frameTimeNanos)
        } catch (t: Throwable) {
            // Whatever happens, the next frame callback is still posted so the loop keeps running.
            try {
                logger.e(t.message)
            } catch (t: Throwable) {
                // Reposting happens before the rethrow, so a failure while logging still keeps the
                // frame loop running.
                mainThreadChoreographer?.postFrameCallback(this)
                throw t
            }
            mainThreadChoreographer?.postFrameCallback(this)
            return
        }
        mainThreadChoreographer?.postFrameCallback(this)
    }

    /**
     * Once the set is empty the callback is unregistered and the field reset, so the next
     * `addCallback` re-registers it.
     */
    override fun removeCallback(callback: Choreographer.FrameCallback) {
        mainThreadHandler.post {
            callbacks.remove(callback)
            if (callbacks.isEmpty()) {
                mainThreadChoreographer?.removeFrameCallback(this)
                mainThreadChoreographer = null
            }
        }
    }
}
