/*
 * Suspending data access for the debug screens: listing, syncing and fetching campaigns, choosing
 * the source, reading and clearing logs and states for a pollId, and running simulated events.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context

import androidx.paging.PagedList

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.CampaignModel

interface JemaRepo {
    suspend fun fetchData(): List<CampaignModel>

    suspend fun sync(force: Boolean)

    suspend fun getSource(context: Context) : String?

    suspend fun setSource(context: Context, source: String)

    /**
     * Log lines come back paged, and each LogLine's lineId lets the list diff rows.
     */
    suspend fun readLogs(pollId: String): PagedList<LogLine>

    suspend fun getCampaign(identifier: String): CampaignModel

    suspend fun clearLog(pollId: String)

    suspend fun readStates(pollId: String): String

    /**
     * There are two overloads, one for each event type that SimulateEventCreator's two create
     * methods return.
     */
    suspend fun simulateRule(applicationEvent: ApplicationEvent)

    suspend fun simulateRule(jedaiEvent: JedAIEvent)

    suspend fun clearState(pollId: String)
}
