package com.fenronor.jedai.core.internal

/** Grouping key of a period code together with an activity code. */
class PeriodKey private constructor(val value: Int) {
    companion object {
        @JvmStatic
        fun of(periodCode: Int, activityCode: Int): PeriodKey = PeriodKey((periodCode shl 16) or (activityCode and 0xFFFF))
    }
}
