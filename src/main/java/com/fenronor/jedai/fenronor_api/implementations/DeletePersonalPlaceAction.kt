/*
 * Deletes a personal place by its id through the shared JedAI instance; yields null when no
 * instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class DeletePersonalPlaceAction(private val placeId: String) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return JedAI.getInstance()?.deletePersonalPoiWithId(placeId)
    }
}
