/*
 * Returns a day's Wi-Fi total as received plus sent Wi-Fi bytes, callable like a function.
 */
package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.extension.traffic.models.DailyTraffic

internal object DailyWifiTotalSelector : (DailyTraffic) -> Long {
    override fun invoke(it: DailyTraffic) = it.receivedWifiBytes + it.sentWifiBytes
}
