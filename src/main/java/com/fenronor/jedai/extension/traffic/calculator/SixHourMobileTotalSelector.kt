/*
 * Returns one six-hour block's mobile total, received plus sent mobile bytes, as a function value.
 */
package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.extension.traffic.models.SixHourBlockTraffic

internal object SixHourMobileTotalSelector : (SixHourBlockTraffic) -> Long {
    override fun invoke(it: SixHourBlockTraffic) = it.receivedMobileBytes + it.sentMobileBytes
}
