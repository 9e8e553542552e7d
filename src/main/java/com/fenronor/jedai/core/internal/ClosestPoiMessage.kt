/*
 * Function object whose invoke builds, on each call, text naming the referenced POI's id (null
 * when unset) and the location.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import kotlin.jvm.internal.Ref

internal class ClosestPoiMessage(private val poiRef: Ref.ObjectRef<Poi>, private val location: Location?) : () -> Any {

    override fun invoke(): Any {
        return "${poiRef.element?.id} is the closest one to $location"
    }
}
