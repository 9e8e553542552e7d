package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats

/** The metrics-type mapper createHistoricalEventsReportFile hands back as a [Mapper]. */
interface createHistoricalDebugReportFile : Mapper<MetricsType, Stats.Type>
