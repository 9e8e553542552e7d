/*
 * Builds a deferred log line with the user's percentage, which prints as "null" when absent.
 */
package com.fenronor.jedai.jema.internal

internal class UserPercentageLogMessage(private val percentage: Int?) : () -> String {
    override fun invoke(): String {
        return  "getUnDistributedCampaigns: user percentage: $percentage"
    }
}
