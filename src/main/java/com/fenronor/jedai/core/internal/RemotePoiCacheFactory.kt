/*
 * Builds a RemotePoiCache for one config from a PoiCacheStorage keyed by config.identifier, giving
 * that same storage to the cache and, through PoiCacheAdapter, to its PoiCacheClient.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import android.content.Context

internal class RemotePoiCacheFactory(private val systemTime: SystemTime) {

    fun openApi(context: Context, config: RemoteCacheablePoiConfig): RemotePoiCache {
        val storage = PoiCacheStorage(context, config.identifier)
        return RemotePoiCache(
            systemTime,
            config,
            storage,
            PoiCacheClient(PoiCacheAdapter(storage))
        )
    }
}
