package com.fenronor.jedai.core.internal

/** One row of report ids as ReportIDCreator maps it from a cursor; BadRequestCollector reads the fields. */
class ReportIds(@JvmField val firstId: Int, @JvmField val secondId: Int, @JvmField val number: Int)

typealias ReportIdEntry = ReportIds
