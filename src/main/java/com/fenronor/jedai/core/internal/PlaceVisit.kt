package com.fenronor.jedai.core.internal

/** A visit to a place, written by [PlaceVisitRecorder] through a [PlaceVisitMapper]; read for no members. */
interface PlaceVisit
