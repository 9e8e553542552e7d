/*
 * Forces a report send through the thread-safe wrapper instance rather than through the JedAI
 * instance.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

internal object ForceScheduleReportsAction : () -> Unit {
    override fun invoke() {
        JedAIApiWrapperThreadSafe.getInstance().forceReportSend()
    }
}
