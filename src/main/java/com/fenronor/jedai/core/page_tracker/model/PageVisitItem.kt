package com.fenronor.jedai.core.page_tracker.model

import androidx.annotation.Keep
import com.fenronor.jedai.common.JedAiSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** One visit of an app page: its name and how long it stayed open, in seconds (stored as "PageVisit"). */
@Keep
@Serializable
data class PageVisitItem(val pageName: String, val duration: Int) : JedAiSerializable<PageVisitItem> {
    constructor() : this("", -1)

    override fun encode(): String = Json.encodeToString(serializer(), this)

    override fun decode(json: String): PageVisitItem = Json.decodeFromString(serializer(), json)

    companion object {
        @JvmStatic
        fun withDuration(item: PageVisitItem, duration: Int): PageVisitItem = item.copy(duration = duration)
    }
}
