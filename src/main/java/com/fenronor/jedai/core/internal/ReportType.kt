package com.fenronor.jedai.core.internal

/** The metric a [NetworkFailure.BadRequest] row holds; the report queries name these. */
enum class ReportType {
    WEEKEND, BAD_REQUEST, GROUPED, DAILY_ACTIVITY
}
