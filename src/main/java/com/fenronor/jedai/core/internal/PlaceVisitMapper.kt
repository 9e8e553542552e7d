package com.fenronor.jedai.core.internal

import android.content.ContentValues

/** Turns a place visit into the row stored for it. */
interface PlaceVisitMapper {
    fun toRecord(visit: PlaceVisit): ContentValues
}
