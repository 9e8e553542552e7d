package com.fenronor.jedai.core.internal

/** Reads the records stored between two times (epoch milliseconds, inclusive). */
interface IntervalDataSource<T> {
    fun getInRange(start: Long, end: Long): T
}
