package com.fenronor.jedai.core.internal

/** Hands out the campaign services under the types they are bound to. */
class CampaignsCompanion {
    fun mapResult(result: Result): HasApiKey = result

    fun mapClientVersion(clientVersion: ClientVersion): ReportStatus = clientVersion
}
