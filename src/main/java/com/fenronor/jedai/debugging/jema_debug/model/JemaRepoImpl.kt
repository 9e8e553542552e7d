/*
 * Serves a debug screen with campaigns, logs and state read from JedAIJema. It keeps a map of
 * campaigns by identifier, guarded by a mutex. fetchData replaces that map with the active
 * campaigns, then adds fake-mapped entries for campaigns that only getAllCampaigns returns.
 * getCampaign reads from the map and reloads the active campaigns once when an entry is missing.
 * Other calls pass through to jemaApi, mostly on Dispatchers.IO, and the chosen source is stored
 * in shared preferences.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context

import androidx.paging.PagedList

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogDataSource
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogLinesProviderImpl
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class JemaRepoImpl (private val jemaApi: JedAIJema, private val sourceMapper: SourceMapper,
                    private val campaignModelFakeMapper: CampaignModelFakeMapper) : JemaRepo {
    /**
     * Keyed by campaign identifier; it is read and written only inside cacheLock, because
     * fetchData and getCampaign can run at the same time.
     */
    private val cache = mutableMapOf<String, CampaignModel>()

    private val cacheMutex = Mutex()

    private suspend fun addToCache(source: Map<String, CampaignModel>) {
        // Clearing and filling happen under one lock, so the cache is replaced by source and
        // all earlier entries are dropped, fake ones included.
        cacheLock {
            cache.clear()
            cache.putAll(source)
        }
    }

    /**
     * Fills gaps left by loadActiveCampaigns: each campaign from getAllCampaigns whose identifier
     * is not cached gets a fake-mapped entry. With 5 campaigns in total and 3 cached, the size
     * check passes and 2 fakes are added.
     */
    private suspend fun addUnsupportedCampaigns() {
        val allCampaigns = jemaApi.getAllCampaigns()
        cacheLock {
            if(allCampaigns.size > cache.values.size) {
                allCampaigns.filterNot {
                    cache.containsKey(it.identifier)
                }.forEach {
                    cache[it.identifier] = campaignModelFakeMapper.mapFrom(it)
                }
            }
        }
    }

    /**
     * Mutex is not reentrant, so action must not take the lock again; action is a plain lambda and
     * cannot suspend. The finally block releases the lock even when action throws.
     */
    private suspend fun <T> cacheLock(action: () -> T): T {
        cacheMutex.lock()
        try {
            return action()
        } finally {
            cacheMutex.unlock()
        }
    }

    private suspend fun clearCache() {
        cacheLock {
            cache.clear()
        }
    }

    /**
     * Pages lines of the log file: loading runs on the IO dispatcher and results are delivered on
     * Main.
     */
    private fun getPageList(logFile: File, config: PagedList.Config): PagedList<LogLine> {
        return PagedList.Builder(LogDataSource(LogLinesProviderImpl(logFile)), config)
            .setNotifyExecutor(Dispatchers.Main.asExecutor())
            .setFetchExecutor(Dispatchers.IO.asExecutor())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<LogLine>() {})
            .build()
    }

    private fun getPageListConfig(): PagedList.Config {
        // Without placeholders, the list holds only pages already loaded, 10 lines each.
        return PagedList.Config.Builder().setEnablePlaceholders(false)
            .setPageSize(10).build()
    }

    private val serviceCampaignDelimiter = "_"

    /**
     * Any identifier that contains an underscore counts as a service campaign.
     */
    private fun isServiceCampaign(id: String) = id.contains(serviceCampaignDelimiter)

    /**
     * Order matters: the cache is replaced first and then fakes are added, so the snapshot
     * returned holds both.
     */
    override suspend fun fetchData(): List<CampaignModel> = withContext(Dispatchers.IO) {
        val cacheAsync = async {
            jemaApi.loadActiveCampaigns()
        }
        addToCache(cacheAsync.await())
        addUnsupportedCampaigns()
        return@withContext cacheLock {
            cache.values.toList()
        }
    }

    override suspend fun getCampaign(id: String): CampaignModel {
        return withContext(Dispatchers.IO) {
            if(!isServiceCampaign(id)) {
                // A miss triggers one reload from loadActiveCampaigns; if the id is still absent,
                // the method throws.
                cacheLock { cache[id] } ?:run {
                    addToCache(jemaApi.loadActiveCampaigns())
                    cacheLock { cache[id] } ?: throw Exception("Campaign not exist")
                }
            } else {
                // The parent id is the text before the first underscore, so "abc_2" looks up
                // parent "abc".
                val parentId = id.split(serviceCampaignDelimiter).first()
                val parent = cacheLock { cache[parentId] }
                // Service campaigns are not cache keys themselves; they are found in the parent's
                // serviceCampaigns list.
                parent?.serviceCampaigns?.find {
                    it.identifier == id
                } ?: run {
                    addToCache(jemaApi.loadActiveCampaigns())
                    cacheLock { cache[parentId] }?.serviceCampaigns?.find {
                        it.identifier == id
                    } ?: throw Exception("Campaign not exist")
                }
            }
        }
    }

    override suspend fun getSource(context: Context): String? {
        return SharedPreferencesCommonUtils.getCurrentManifestUrl(context)
    }

    override suspend fun readLogs(campaignId: String): PagedList<LogLine> = withContext(Dispatchers.IO) {
        getPageList(jemaApi.readAllLogs(campaignId), getPageListConfig())
    }

    override suspend fun readStates(campaignId: String): String = withContext(Dispatchers.IO) {
        jemaApi.readAllState(campaignId)
    }

    /**
     * The mapped value, not the raw input, goes to both jemaApi and shared preferences.
     */
    override suspend fun setSource(context: Context, source: String) {
        val mappedSource = sourceMapper.mapFrom(source)
        jemaApi.setSource(mappedSource)
        SharedPreferencesCommonUtils.storeManifestUrl(context, mappedSource)
    }

    override suspend fun simulateRule(event: JedAIEvent) {
        withContext(Dispatchers.IO) {
            // This when is a statement, so any JedAIEvent subtype not listed here does nothing.
            when(event) {
                is VisitEvent -> jemaApi.simulateRule(event)
                is ActivityEvent -> jemaApi.simulateRule(event)
                is GeofenceEvent -> jemaApi.simulateRule(event)
                is HeartbeatEvent -> jemaApi.simulateRule(event)
            }
        }
    }

    /**
     * Unlike the other overload, this runs on the caller's dispatcher.
     */
    override suspend fun simulateRule(event: ApplicationEvent) {
        jemaApi.simulateRule(event)
    }

    override suspend fun sync(enforce: Boolean) = withContext(Dispatchers.IO) {
        jemaApi.suspendSyncCampaigns(enforce)
    }

    override suspend fun clearState(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearState(id)
        }
    }

    override suspend fun clearLog(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearLog(id)
        }
    }
}
