/*
 * Holds one page visit, a page name and a duration, and turns it into JSON and back with kotlinx
 * serialization.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import androidx.annotation.Keep
import com.fenronor.jedai.common.JedAiSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Keep
@Serializable
data class PageVisitItemModel(
    val pageName: String,
    val duration: Int,
) : JedAiSerializable<PageVisitItemModel> {
    /**
     * Builds an empty record with duration -1, enough to call decode, which ignores the receiver's
     * fields and returns a new object.
     */
    constructor() : this("", -1)

    @Keep
    override fun encode(): String = Json.encodeToString(serializer(), this)

    @Keep
    override fun decode(json: String): PageVisitItemModel = Json.decodeFromString(serializer(), json)
}
