/*
 * Returns one six-hour block's Wi-Fi total, received plus sent Wi-Fi bytes, as a function value.
 */
package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.extension.traffic.models.SixHourBlockTraffic

internal object SixHourWifiTotalSelector : (SixHourBlockTraffic) -> Long {
    override fun invoke(it: SixHourBlockTraffic) = it.receivedWifiBytes + it.sentWifiBytes
}
