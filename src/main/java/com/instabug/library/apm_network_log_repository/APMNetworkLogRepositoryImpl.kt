/*
 * Keeps one network log per in-flight OkHttp call, shared by however many callers start it, and
 * counts those callers. start creates or reuses the log and raises the count, and end lowers it.
 * When the last caller ends, the log is inserted with a sanitizer and removed from the map. Every
 * operation locks on the call object itself, so work on different calls does not block each other.
 * Ending a call that was never started, or ending one with an invalid count, is reported as a
 * non-fatal diagnostic.
 */
package com.instabug.library.apm_network_log_repository

import com.instabug.apm.model.APMNetworkLog
import com.instabug.apm.sanitization.Sanitizer
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog
import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLogWrapper
import com.instabug.library.diagnostics.IBGDiagnostics
import okhttp3.Call
import java.util.Collections
import java.util.WeakHashMap

internal class APMNetworkLogRepositoryImpl(
    private val sanitizerProvider: () -> Sanitizer<APMNetworkLog>,
) : APMNetworkLogRepository {
    /**
     * Weak keys let an entry drop once its call is no longer referenced elsewhere, even if end
     * never ran. The synchronized wrapper guards the map itself, because callers lock on different
     * call objects.
     */
    private val modelsMap = Collections.synchronizedMap(WeakHashMap<Call, NetworkLogWithCounter>())

    override fun start(call: Call): OkHttpAPMNetworkLog {
        synchronized(call) {
            return modelsMap[call]?.getAndIncrementCount() ?: startNew(call)
        }
    }

    override fun get(call: Call): OkHttpAPMNetworkLog? {
        synchronized(call) {
            return modelsMap[call]?.networkLog
        }
    }

    override fun end(call: Call, e: Exception?) {
        synchronized(call) {
            modelsMap[call]?.apply {
                when {
                    count > 1 -> --count
                    // A count of 1, e.g. after two starts and one end, means this end is the last
                    // one, so the log is stored and forgotten.
                    count == 1 -> cacheAndRemoveInMemoryNetworkLog(call, networkLog, e)
                    else -> reportIllegalStateNonFatal("Illegal NetworkLog callers count: $count")
                }
            } ?: reportIllegalStateNonFatal("Ending NetworkLog without starting it")
        }
    }

    override fun getInjectableHeader(call: Call, headerName: String?): List<Pair<String, String>>? {
        synchronized(call) {
            return modelsMap[call]?.networkLog
                ?.run { getInjectableHeader(headerName) }
        }
    }

    private fun startNew(call: Call): OkHttpAPMNetworkLog {
        return OkHttpAPMNetworkLogWrapper().also {
            modelsMap[call] = NetworkLogWithCounter(it, 1)
        }
    }

    private fun cacheAndRemoveInMemoryNetworkLog(
        call: Call,
        it: OkHttpAPMNetworkLogWrapper,
        e: Exception?,
    ) {
        // The sanitizer provider is invoked here, once per stored log, rather than at
        // construction.
        it.insert(e, sanitizerProvider())
        modelsMap.remove(call)
    }

    private fun NetworkLogWithCounter.getAndIncrementCount(): OkHttpAPMNetworkLog = apply { count++ }.networkLog

    private fun reportIllegalStateNonFatal(message: String) {
        IBGDiagnostics.reportNonFatal(IllegalStateException(message), message)
    }
}
