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
	fun formatStats(str: String, timeRange: TimeRange?, str2: String?, str3: String?): String {
		return str + toText(timeRange?.getValue()) + toText(str2) + toText(str3)
	}
	
	// Missing parts add nothing to the key
	private fun toText(obj: Any?): String {
		var obj2 = obj
		if (obj == null) {
			obj2 = ""
		}
		return obj2.toString()
	}
}
