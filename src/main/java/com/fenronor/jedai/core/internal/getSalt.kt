package com.fenronor.jedai.core.internal

/** The header type createHistoricalEventsReportFile hands back as a [getReportTag]. */
interface getSalt : getReportTag
