package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime

/** Storage of one remote POI cache, named by the config identifier it was opened for. */
internal class PoiCacheStorage(private val context: Context, private val identifier: String)

/** Adapts a POI cache storage for the cache client. */
internal class PoiCacheAdapter(private val storage: PoiCacheStorage)

/** Client of a remote POI cache, working through its adapter. */
internal class PoiCacheClient(private val adapter: PoiCacheAdapter)

/** A remote POI cache opened by RemotePoiCacheFactory: its config, storage and client. */
internal class RemotePoiCache(
    private val systemTime: SystemTime,
    private val config: RemoteCacheablePoiConfig,
    private val storage: PoiCacheStorage,
    private val client: PoiCacheClient,
)
