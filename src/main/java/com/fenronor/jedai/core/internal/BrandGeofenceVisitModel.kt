package com.fenronor.jedai.core.internal

data class BrandGeofenceVisitModel(val year: Int,
                                   val month: Int,
                                   val dayCount: Int,
                                   val day: Int,
                                   val startDate: Int,
                                   val endDate: Int,
                                   val payloadModel: PayloadModel) {

    // The third value is printed right after the month, without a label of its own.
    override fun toString(): String {
        return "BrandGeofenceVisitModel(year=$year, month=$month$dayCount, day=$day, startDate=$startDate, endDate=$endDate, payloadModel=$payloadModel)"
    }
}
