package com.fenronor.jedai.core.internal

/** An activity session of one day, as RemoteRegistrationPayLoadCompanion sums them up. */
interface ActivityRecord {
    val year: Int
    val month: Int
    val day: Int

    fun activityType(): Int
}
