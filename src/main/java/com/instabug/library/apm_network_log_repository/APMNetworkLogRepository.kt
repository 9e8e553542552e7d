package com.instabug.library.apm_network_log_repository

import com.instabug.library.apmokhttplogger.model.OkHttpAPMNetworkLog
import okhttp3.Call

/**
 * Interface responsible for maintaining pairs of Call and OkHttpAPMNetworkLog
 */
internal interface APMNetworkLogRepository {
    /**
     * Start
     * @param call an instance of call
     * @return An instance of OkHttpAPMNetworkLog corresponding to the call instance
     */
    fun start(call: Call): OkHttpAPMNetworkLog

    /**
     * Get
     * @param call an instance of call
     * @return An instance of OkHttpAPMNetworkLog corresponding to the call instance, if any
     */
    fun get(call: Call): OkHttpAPMNetworkLog?

    /**
     * End
     * once the last caller ends, inserts the network log corresponding to the call
     * and removes it from memory
     * @param call an instance of call
     * @param e An error cause if any
     */
    fun end(call: Call, e: Exception? = null)

    /**
     * Get the header for a call
     * @param call an instance of call
     * @return the injectable header pairs of the network log corresponding to the call instance, if any
     */
    fun getInjectableHeader(call: Call, headerName: String?): List<Pair<String, String>>?
}
