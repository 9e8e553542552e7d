/*
 * Builds, only when invoked, a visit log message reporting how many locations were passed in.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class LocationsOutOfClusterLog (private val locations: List<Location>) : () -> Any? {

    override fun invoke(): Any? {
        return "Can't detect visit - some of the locations out of the cluster: " + locations.size
    }

}
