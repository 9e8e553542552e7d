/*
 * Builds a deferred log line reporting the result of the percentile test used during campaign
 * distribution.
 */
package com.fenronor.jedai.jema.internal

internal class PercentileTestLogMessage(private val passed: Boolean) : () -> String {
    override fun invoke(): String {
        return  "getUnDistributedCampaigns: Passed percentile test: ${!passed}"
    }
}
