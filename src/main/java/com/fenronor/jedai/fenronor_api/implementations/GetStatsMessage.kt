/*
 * Labels a stats request by name only; indexes and range are left out.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetStatsMessage(val name: String) : () -> String {
    override fun invoke(): String = "getStats: $name"
}
