/*
 * Converts each MetricsType variant one-to-one into the matching user-defined Stats.Type constant,
 * holding no state.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats.Type

class MetricsTypeMapper : Mapper<MetricsType, Type> {

    /**
     * With no else branch, this when compiles only while these three cases cover MetricsType, so
     * adding a subtype forces an update here.
     */
    override fun mapFrom(input: MetricsType): Type =
        when (input) {
            is MetricsType.Integer -> Type.USER_DEFINED_INTEGER
            is MetricsType.Decimal -> Type.USER_DEFINED_DECIMAL
            is MetricsType.String -> Type.USER_DEFINED_STRING
        }
}
