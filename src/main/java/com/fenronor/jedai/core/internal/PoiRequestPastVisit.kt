/*
 * Pairs a past visit with flags marking whether it counts as home or work.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.Visit

data class PoiRequestPastVisit(val visit: Visit, val isHome: Boolean, val isWork: Boolean)
