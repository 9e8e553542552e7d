/*
 * Gives the report inventory, intent provider and events controller to callers as their interface
 * types, returns the dispatcher as is, and fetches the API through
 * JedAIApiWrapperThreadSafe.getInstance() typed as JedAIApiInternal.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import kotlinx.coroutines.android.HandlerDispatcher

// Each function hands its argument back under the interface type it implements
class ServiceHelpers {
    fun configureReports(reports: ScheduledReportsInventory): IScheduledReportsInventory = reports

    /**
     * Returns the same dispatcher, with no conversion.
     */
    fun requireDispatcher(d: HandlerDispatcher): HandlerDispatcher {
        return d
    }
    fun api(): JedAIApiInternal = JedAIApiWrapperThreadSafe.getInstance()
    fun setIntent(intent: DefaultIntentProvider): IntentProvider = intent
    fun stopEvents(events: DefaultEventsController): EventsController {
        return events
    }
}
