package com.fenronor.jedai.common.stats

/** Value kind of an extended (app-registered) metric. */
sealed class MetricsType {
    object Integer : MetricsType()
    object Decimal : MetricsType()
    object String : MetricsType()
}
