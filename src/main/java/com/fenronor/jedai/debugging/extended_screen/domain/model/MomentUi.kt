/*
 * Groups moments under one identifier and converts them to a CustomMicroMoment by splitting the
 * list by subclass into name-to-value maps.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

import java.util.HashMap

data class MomentUi(
    val identifier: String = "",
    val moments: List<Moment> = emptyList()
) {

    /**
     * If two moments share a name, the last value is kept, because associateBy overwrites earlier
     * entries; the result is copied into a java.util.HashMap.
     */
    private fun getLocationParams(moments: List<Moment>): HashMap<String, PointLanLng> {
        return HashMap(
            moments.filterIsInstance<Moment.LocationMoment>()
                .associateBy({ it.name }, { it.value })
        )
    }

    /**
     * Example: NumericMoments a=1f then a=2f give a map of a to 2f; a list with no NumericMoment
     * gives an empty map.
     */
    private fun getNumericParams(moments: List<Moment>): HashMap<String, Float> {
        return HashMap(
            moments.filterIsInstance<Moment.NumericMoment>()
                .associateBy({ it.name }, { it.value })
        )
    }

    private fun getTextParams(moments: List<Moment>): HashMap<String, String> {
        return HashMap(
            moments.filterIsInstance<Moment.TextMoment>()
                .associateBy({ it.name }, { it.value })
        )
    }


    fun toCustomMicroMoment(): CustomMicroMoment {
        return CustomMicroMoment(
            identifier = this.identifier,
            booleanParameters = getBooleanParams(this.moments),
            numericParameters = getNumericParams(this.moments),
            textParameters = getTextParams(this.moments),
            locationParameters = getLocationParams(this.moments)
        )
    }
}
