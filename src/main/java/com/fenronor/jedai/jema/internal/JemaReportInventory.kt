/*
 * Exposes one report factory to the scheduled reports system: get logs at fine level and returns
 * the injected factory only for the id JemaTriggerReportFactory, and null for any other id.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory

internal class JemaReportInventory(
    private val jemaReportFactory: IReportFactory
) : IScheduledReportsInventory {

    override fun getName(): String = "JemaTriggerReportInventory"

    private val logger = JedAILogger.getLogger(JemaReportInventory::class.java)

    /**
     * Lambda object, so logger.fine receives the message as a supplier rather than a built string.
     */
    private object InventoryGetMessage : () -> String {
        override fun invoke(): String = "get from Inventory"
    }

    override fun get(id: String): IReportFactory? {
        logger.fine(InventoryGetMessage)

        return if (id == "JemaTriggerReportFactory") {
            jemaReportFactory
        } else {
            null
        }
    }
}
