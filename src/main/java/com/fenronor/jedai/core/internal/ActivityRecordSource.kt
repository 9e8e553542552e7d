package com.fenronor.jedai.core.internal

/** The activity sessions that RemoteRegistrationPayLoadCompanion reports. */
interface ActivityRecordSource {
    /** The sessions between [from] and [to], in groups; null when they can't be read. */
    fun groupSessions(from: Long, to: Long): Map<*, List<ActivityRecord>>?

    /** The time in milliseconds that [sessions] of the activity [type] add up to. */
    fun totalDuration(type: Int, sessions: List<ActivityRecord>): Long
}
