/*
 * Returns a day's mobile total as received plus sent mobile bytes, callable like a function.
 */
package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.extension.traffic.models.DailyTraffic

internal object DailyMobileTotalSelector : (DailyTraffic) -> Long {
    override fun invoke(it: DailyTraffic) = it.receivedMobileBytes + it.sentMobileBytes
}
