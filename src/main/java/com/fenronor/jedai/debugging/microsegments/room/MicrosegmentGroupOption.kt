/*
 * Room row that pairs one microsegment group, which is its primary key, with the list of time
 * ranges chosen for that group.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

@Entity
data class MicrosegmentGroupOption(
    @PrimaryKey val microsegmentGroup: MicrosegmentGroup,
    val timeRanges: MutableList<TimeRange>
)
