package com.fenronor.jedai.core.internal

/** One stored ride entry: the activity (vehicle type) and its event count, distance and duration. */
class ActivityEntry(val activity: String, val events: Int, val distance: Int, val duration: Int)
