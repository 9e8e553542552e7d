/*
 * Pairs a Stats record with the range UI model built for it, so both can be passed together.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

data class StatToUiModel(
    val stats: Stats,
    val uiModel: MicrosegmentRangeUiModel
)
