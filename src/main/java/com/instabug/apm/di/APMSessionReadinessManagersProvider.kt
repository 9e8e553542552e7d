package com.instabug.apm.di

import com.instabug.apm.v3_session_data_readiness.APMSessionReadinessManager

/**
 * Provides an array of [APMSessionReadinessManager] instances.
 *
 * The managers are lazily initialized, ensuring that they are only created when accessed for the first time.
 *
 */
class APMSessionReadinessManagersProvider : Provider<Array<APMSessionReadinessManager>> {
    /**
     * Built once on the first invoke; the default lazy is synchronized, so later calls share one
     * array.
     */
    private val managers by lazy(managersInitializer)
    override fun invoke(): Array<APMSessionReadinessManager> = managers
}
