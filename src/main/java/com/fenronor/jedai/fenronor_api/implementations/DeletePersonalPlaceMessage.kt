/*
 * Builds a label for a delete request, e.g. id "a1" gives "deletePersonalPlace: a1".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class DeletePersonalPlaceMessage(val placeId: String) : () -> String {
    override fun invoke(): String = "deletePersonalPlace: $placeId"
}
