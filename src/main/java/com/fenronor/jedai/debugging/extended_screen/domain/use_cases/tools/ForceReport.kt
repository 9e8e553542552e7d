/*
 * Sends every periodic report through JedAI dev tools, suspending the caller until the send
 * returns.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class ForceReport {
    suspend operator fun invoke() =
        withContext(JedAIApiWrapperThreadSafe.getInstance().jedAIHandler.asCoroutineDispatcher()) {
            JedAI.getInstance()?.devTools?.sendAllPeriodicReports()
        }
}
