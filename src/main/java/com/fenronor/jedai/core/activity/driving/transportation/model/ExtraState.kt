/*
 * Pairs two nullable detection results for kotlinx serialization, with equality, hashing and text
 * defined over both fields together.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

import kotlinx.serialization.Serializable

@Serializable
internal class ExtraState(
    private var version: VehicleTypeDetectionResult? = null,
    @JvmField var result: VehicleTypeDetectionResult? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraState) return false

        if (version != other.version) return false
        if (result != other.result) return false

        return true
    }


    /**
     * A null field counts as 0, and the 31 multiplier keeps field order significant.
     */
    override fun hashCode(): Int {
        var result1 = version?.hashCode() ?: 0
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        // Joined with no separator, so a null field prints as "null".
        return "$version$result"
    }
}
