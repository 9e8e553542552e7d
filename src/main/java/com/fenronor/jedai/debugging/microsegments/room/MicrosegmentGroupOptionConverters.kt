/*
 * Room converters that store MicrosegmentGroup and TimeRange enums by name and a TimeRange list as
 * one tab-joined string, reading names back with enumValueOf.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.TypeConverter

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

class MicrosegmentGroupOptionConverters {
    @TypeConverter
    fun fromMicrosegmentGroup(value: MicrosegmentGroup) = value.name

    @TypeConverter
    fun fromTimeRange(value: TimeRange) = value.name

    @TypeConverter
    fun fromTimeRanges(timeRanges: List<TimeRange>) = timeRanges.joinToString("\t"){fromTimeRange(it)}

    @TypeConverter
    fun toMicrosegmentGroup(value: String) = enumValueOf<MicrosegmentGroup>(value)

    @TypeConverter
    fun toTimeRange(value: String) = enumValueOf<TimeRange>(value)

    @TypeConverter
    fun toTimeRanges(value: String) = value.split("\t").filter { it.isNotEmpty() }.map { toTimeRange(it)}.toMutableList()
}
