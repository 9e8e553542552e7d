package com.fenronor.jedai.common.trip

import androidx.annotation.Keep

/** A group of trips that share their start and end places (the result of trip clustering). */
@Keep
interface ClusteredTrip
