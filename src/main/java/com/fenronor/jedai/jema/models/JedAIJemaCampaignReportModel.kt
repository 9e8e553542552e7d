package com.fenronor.jedai.jema.models

/** Last delivered version of one campaign and its last error, as written to the campaigns report. */
data class JedAIJemaCampaignReportModel(val version: Int, val error: String?)
