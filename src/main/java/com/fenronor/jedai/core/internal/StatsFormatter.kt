package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange

internal object StatsFormatter {
	// Builds a key from the stats name, its time range value and both indexes
	@JvmStatic 
	fun formatStats(stats: Stats): String {
		return formatStats(stats.getName(), stats.getTimeRange(), stats.getIndex1(), stats.getIndex2())
	}
	
	@JvmStatic
	fun formatStats(name: String, timeRange: TimeRange?, index1: String?, index2: String?): String {
		return name + toText(timeRange?.getValue()) + toText(index1) + toText(index2)
	}
	
	// Missing parts add nothing to the key
	private fun toText(value: Any?): String {
		var text = value
		if (value == null) {
			text = ""
		}
		return text.toString()
	}
}
