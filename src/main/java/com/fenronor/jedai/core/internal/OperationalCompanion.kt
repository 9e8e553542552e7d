/*
 * Connects the event registry to visit updates through a single listener. For each event received,
 * the listener resolves a POI in a coroutine and, if one is found, queues a visit update.
 * registerEvents hands the listener to the registry, and subscribeEvents attaches it with an event
 * config. updatePoiProviders reconfigures the same resolver the listener relies on.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

class OperationalCompanion(
    private val eventRegistry: EventRegistry,
    private val poiResolver: PoiResolver,
    private val visitDetector: VisitDetector,
    private val taskQueue: TaskQueue,
    private val dispatcher: HandlerDispatcher,
) : FenronorDefaultConfigCompanion {

    init {
        // Allocated but never used.
        HashSet<Any>()
    }

    private val listener = JedAIEventListener { event ->
        CoroutineScope(dispatcher.immediate).launch {
            // Every event is assumed to be a VisitEvent; any other type fails this cast inside the
            // coroutine.
            val poi = poiResolver.resolve(event as VisitEvent)
            // A null POI means nothing is queued for this event.
            if (poi != null) {
                taskQueue.enqueue(Runnable {
                    visitDetector.updateVisit((event as VisitEvent).visitId, poi, false)
                }, false)
            }
        }
    }

    override fun registerEvents() {
        eventRegistry.register(listener)
    }

    override fun subscribeEvents() {
        val eventConfig = EventConfig.Builder()
            .apply { onEventTypes(3L) }
            .build()
        eventRegistry.subscribe(listener, eventConfig)
    }

    override fun updatePoiProviders(providers: List<PoiProviderConfig>) {
        poiResolver.updateProviders(providers)
    }

    override fun eventTypes(): Set<String> {
        return JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.keys
    }
}
