/*
 * Caches points of interest per geohash cell through reportFacade, which performs every storage
 * read, write and transaction. getPois encodes a location to a geohash, looks up the stored keys
 * for that cell and resolves them through PoiCache. updatePoiData writes a list of POIs inside one
 * transaction via storeAll, which first runs the eviction check and then storePois. The eviction
 * path runs checkEviction, then evictExpired, verifyEntries and collectKeys. The transaction is
 * committed or rolled back by updatePoiData afterwards, so storeAll must not be used as a complete
 * write on its own.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiCacheEvictionPolicy
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import java.util.UUID

/**
 * The clock, config and reportFacade are used for lookups and writes, while databaseHelper is only
 * touched by close.
 */
internal class GoogleApi(
    private val systemTime: SystemTime,
    private val poiConfig: RemoteCacheablePoiConfig,
    private val databaseHelper: DatabaseHelper,
    private val reportFacade: ReportFacade
) {
    private val classLogger: JedAILogger = JedAILogger.getLogger(GoogleApi::class.java)
    private val tagLogger: JedAILogger = JedAILogger.getLogger(readString(intArrayOf(), "", true).intern())



    /**
     * Returns the config passed to the constructor, not a copy.
     */
    fun getConfig(): RemoteCacheablePoiConfig {
        val u = stateA + 107
        stateB = u % 128

        if (u % 2 == 0) {
            throw kotlin.NullPointerException()
        }
        poiConfig.also {
            stateA = ((stateB + 39) % 128).toInt()
        }
        return poiConfig
    }


    /**
     * Returns null when no key for the cell resolves to a cached POI. Otherwise it returns the
     * resolved POIs minus markers. If the only hit is the -66 marker, the result is an empty list
     * rather than null, which tells a cell stored as empty apart from one never stored.
     */
    fun getPois(location: Location): List<Poi>? {
        // The precision must match the one used in storePois so that lookups hit the keys written
        // there.
        val geoHash = GeoHash.encodeHash(location.latitude, location.longitude, poiConfig.geoHashPrecision)
        val cacheKeys = reportFacade.getPoiKeys(geoHash)
        val pois = mutableListOf<Poi>()

        // Keys that PoiCache cannot resolve are skipped without failing the lookup.
        cacheKeys.forEach { key ->
            val poi = PoiCache.find(key) as Poi?
            if (poi != null) {
                pois.add(poi)
            } else {
                stateA = ((stateB + 117) % 128).toInt()
            }
        }

        if(pois.isNotEmpty()) {
            val v = mutableListOf<Poi>()
            pois.forEach {
                stateA = ((stateB + 121) % 128).toInt()
                // -66 is the marker id that updatePoiData writes when it is given an empty list.
                if (it.id != -66L) {
                    val i = stateA + 41
                    stateB = i % 128
                    v.add(it)
                    if (i % 2 == 0) {
                        throw NullPointerException()
                    }
                }
            }
            return v
        }

        return null
    }


    /**
     * Any Throwable from closing is caught and logged to both loggers, so callers never see a
     * close failure.
     */
    fun close() {
        try {
            tagLogger.info { "About to close and delete $reportFacade" }
            databaseHelper.close()
            classLogger.info { "$reportFacade closed and deleted successfully" }
            tagLogger.info { "$reportFacade closed and deleted successfully" }
        } catch (t: Throwable) {
            classLogger.error { "Error closing / deleting $reportFacade$t" }
            tagLogger.error { "Error closing / deleting $reportFacade$t" }
            return
        }
        stateA = ((stateB + 5) % 128).toInt()
    }

    fun updatePoiData(pois: List<Poi>, location: Location): Boolean {
        stateA = ((stateB + 105) % 128).toInt()
        val currentTime = reportFacade.currentTime()
        // An empty input is stored as a single marker POI, so the cell still gets keys and later
        // lookups see it as known.
        val insertList = if(pois.isEmpty()) {
            // Marker POI that records an empty result for this area
            Poi().apply { id = -66 }.let { listOf(it) }
        } else {
            stateB = ((stateA + 31) % 128).toInt()
            pois
        }
        // isScheduled is false here. Because of that, checkEviction skips eviction whenever
        // reportFacade's time is ahead of the system clock.
        var result = storeAll(false, location, insertList)
        var nextCacheEvictionTimeAfter = reportFacade.currentTime()
        tagLogger.fine { "updatePoiData from thread:[${Thread.currentThread().name}], poi list size:[${pois.size}], update transaction result: [$result], nextCacheEvictionTimeAfter: [$nextCacheEvictionTimeAfter]" }
        // Commit happens only when the second reading of reportFacade.currentTime() is later than
        // the first. For example, readings 1000 then 1005 commit. Equal readings skip the commit
        // and leave result true.
        if (result && nextCacheEvictionTimeAfter > currentTime) {
            stateB = ((stateA + 41) % 128).toInt()
            result = reportFacade.commitUpdate()
        }

        // Both a failed store and a failed commit end in rollback, so partial inserts from
        // storePois are discarded.
        if (!result) {
            classLogger.warning(readString(intArrayOf(), "", false).intern())
            reportFacade.rollback()
        }

        return result
    }


    /**
     * Eviction and storing run in one runInTransaction block with a single system time reading.
     * The && means storePois is not run when the eviction step returns false.
     */
    private fun storeAll(isScheduled: Boolean, location: Location, data: List<Poi>): Boolean {
        return reportFacade.runInTransaction {
            val currentSystemTime = systemTime.currentTimeMillis()
            checkEviction(isScheduled, currentSystemTime)  && storePois(data, location, currentSystemTime)
        }.also {
            val g = stateB + 89
            stateA = g % 128
            if (g % 2 != 0) {
                throw NullPointerException()
            }
        }
    }


    /**
     * The uuid argument receives the system time from storeAll and is saved as the second field of
     * a new CacheEntry. When the cell already has stored keys, nothing is written.
     */
    private fun storePois(data: List<Poi>, location: Location, uuid: Long): Boolean {
        val geoHash = GeoHash.encodeHash(location.latitude, location.longitude, poiConfig.geoHashPrecision)
        var result = true
        val count: Long = reportFacade.countPoiKeys(geoHash)
        if (count > 0L) {
            val i = stateA + 119
            stateB = i % 128
            return i % 2 != 0
        }

        val hashedKeysPoisMap = HashMap<String, String>()
        val cachedHashedKeyValueMap = HashMap<String, String>()
        // Each POI needs both a cache key and a hashed key. A null at either step aborts the whole
        // store with false.
        for (poi in data) {
            val key = PoiCache.keyOf(poi)
            if (key == null) {
                return false
            }
            val hashedKey = KeyHasher.hash(key)
            if (hashedKey == null) {
                return false
            }

            // A non-empty stored value means this POI already belongs to an entry. That value is
            // kept and the POI is not relinked. A null or empty value treats it as new.
            val v = reportFacade.getPoiValue(hashedKey)
            if (v != null) {
                val i = stateA + 69
                stateB = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
                if (v.isNotEmpty()) {
                    cachedHashedKeyValueMap[hashedKey] = v
                    continue
                }
            }
            stateA = ((stateB + 87) % 128).toInt()

            hashedKeysPoisMap[hashedKey] = key
        }

        // New records join the entry of the first already-cached POI. If none are cached, a new
        // CacheEntry with a random id is created, and a failed create returns false.
        val scheduledEvictHashedKey =
            if (cachedHashedKeyValueMap.isNotEmpty()) {
                cachedHashedKeyValueMap.values.first()
            } else {
                val entryId = UUID.randomUUID().toString()
                if (!reportFacade.createEntry(CacheEntry(entryId, uuid))) {
                    return false
                }
                entryId
            }


        // Each new key gets a PoiRecord and then a GeoHashLink. The first failed insert returns
        // false and leaves earlier inserts for the caller's rollback.
        for((hashedKey, key) in hashedKeysPoisMap) {
            val record = PoiRecord(hashedKey, scheduledEvictHashedKey, key)
            result = reportFacade.insertLink(record)
            if (result) {
                GeoHashLink(
                    geoHash,
                    scheduledEvictHashedKey,
                    hashedKey
                ).also {
                    result = reportFacade.insertOptions(it)
                }.also {
                    if (!result) {
                        stateB = ((stateA + 15) % 128).toInt()
                        return result
                    }
                }
            } else {
                return result
            }
        }


        // Already-cached POIs only gain a link from this cell to their existing value.
        for((hashedKey, v) in cachedHashedKeyValueMap) {
            GeoHashLink(geoHash, v.toString(), hashedKey).also {
                result = reportFacade.insertOptions(it)
            }.also {
                if(!result) {
                    return result
                }
            }
        }


        // True when every insert succeeded, or when there was nothing to insert.
        return result
    }



    /**
     * With EVICT_NEVER, no eviction runs. When reportFacade's time is later than the system time
     * and the call is not scheduled, eviction is also skipped. For example, times 2000 and 1500
     * return true with isScheduled false, but run evictExpired with isScheduled true.
     */
    private fun checkEviction(isScheduled: Boolean, currentSystemTime: Long): Boolean {
        stateB =  ((stateA + 39) % 128).toInt()
        if (PoiCacheEvictionPolicy.EVICT_NEVER == poiConfig.evictionPolicy) {
            stateA = ((stateB + 59) % 128).toInt()
            return true
        }

        if (reportFacade.currentTime() > currentSystemTime) {
            stateA = ((stateB + 99) % 128).toInt()
            if (!isScheduled) {
                return true
            }
        }

        return evictExpired(currentSystemTime)
    }



    /**
     * Checks each expired entry for the policy value and stops at the first failure. Only on
     * success does it record the next eviction time as now plus 86,400,000 ms (24 hours). For
     * example, 1,000,000 becomes 87,400,000.
     */
    private fun evictExpired(currentSystemTime: Long): Boolean {
        stateB = ((stateA + 85) % 128).toInt()
        val policy = poiConfig.evictionPolicy.value
        val nextCacheEvictionTimeAfter = currentSystemTime + 24 * 60 * 60 * 1000
        val expired = reportFacade.getExpired(policy, currentSystemTime)
        var result = true
        stateB = ((stateA + 1) % 128).toInt()
        for (entry in expired) {
            val i = stateB + 49
            stateA = i % 128
            if (i % 2 != 0) {
                verifyEntries(entry)
                throw NullPointerException()
            }
            result = verifyEntries(entry)
            if(!result) {
                break
            }
        }

        if (result) {
            stateB = ((stateA + 87) % 128).toInt()
            result = reportFacade.updateNextEviction(nextCacheEvictionTimeAfter)
        }

        return result
    }


    /**
     * Gathers every entry id reachable from the entry's sessionId. It returns false as soon as one
     * id is not present, not locked or not valid, and true when all pass or the set is empty. All
     * three queries run for each key before the checks.
     */
    private fun verifyEntries(listener: CacheEntry?): Boolean {
        val keySet: MutableSet<String> = HashSet()
        collectKeys(listener?.sessionId, keySet)
        keySet.forEach {
            val keyItemPresent = reportFacade.isKeyPresent(it)
            val keyItemLocked = reportFacade.isKeyLocked(it)
            val keyItemValid = reportFacade.isKeyValid(it)
            if (keyItemPresent) {
                stateB = ((stateA + 29) % 128).toInt()
                if (keyItemLocked) {
                    stateB = ((stateA + 91) % 128).toInt()
                    if (keyItemValid) {
                        return@forEach
                    }
                }
            }
            return false
        }
        return true
    }

    // Recursively gathers every entry id reachable from the given one
    private fun collectKeys(value: String?, keySet: MutableSet<String>) {
        stateA = ((stateB + 5) % 128).toInt()
        // keySet doubles as the visited set, so a key already added is not followed again and
        // cycles end.
        for (linkedKey in reportFacade.getLinkedKeys(value)) {
            for (link in reportFacade.getLinks(linkedKey)) {
                val i = stateB + 117
                stateA = i % 128
                val entryId = link.entryId!!
                if (i % 2 != 0) {
                    val added = keySet.add(entryId)
                    val trap = 42 / 0
                    if (!added) {
                        continue
                    }
                } else {
                    if (!keySet.add(entryId)) {
                        continue
                    }
                }
                // A link back to the entry being expanded is not recursed into.
                if (value != entryId) {
                    stateA = ((stateB + 107) % 128).toInt()
                    collectKeys(entryId, keySet)
                    stateB = ((stateA + 99) % 128).toInt()
                }
            }
        }
    }

    companion object {
        private var stateA = 0
        private var stateB = 1
        private val decodeTable: CharArray = charArrayOf()

        // Decodes an obfuscated string from the decode table
        private fun readString(maskBytes: IntArray, maskText: String?, reverse: Boolean): String {
            val maskData = maskText?.toByteArray(charset = Charsets.ISO_8859_1)
            val string = synchronized(DecoderState.lock) {
                val offset: Int = maskBytes[0]
                val length: Int = maskBytes[1]
                val mask: Int = maskBytes[2]
                val buf2: Int = maskBytes[3]
                var buf1 = CharArray(length)
                System.arraycopy(decodeTable, offset, buf1, 0, length)
                if (maskData != null) {
                    val key1 = CharArray(length)
                    DecoderState.index = 0
                    var previous = '\u0000'
                    while (DecoderState.index < length) {
                        val i = DecoderState.index
                        if (maskData[i] == 1.toByte()) {
                            key1[i] = (((buf1[i].toInt() shl 1) + 1) - previous.toInt()).toChar()
                        } else {
                            key1[i] = ((buf1[i].toInt() shl 1) - previous.toInt()).toChar()
                        }
                        previous = key1[i]
                        DecoderState.index = i + 1
                    }
                    buf1 = key1
                }

                if (buf2 > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(buf1, 0, copy, 0, length)
                    System.arraycopy(copy, 0, buf1, length - buf2, buf2)
                    System.arraycopy(copy, buf2, buf1, 0, length - buf2)
                }
                if (reverse) {
                    val string2 = CharArray(length)
                    DecoderState.index = 0
                    while (DecoderState.index < length) {
                        string2[DecoderState.index] = buf1[length - DecoderState.index - 1]
                        DecoderState.index++
                    }
                    buf1 = string2
                }
                if (mask > 0) {
                    DecoderState.index = 0
                    while (DecoderState.index < length) {
                        buf1[DecoderState.index] = (buf1[DecoderState.index].toInt() - maskBytes[2]).toChar()
                        DecoderState.index++
                    }
                }
                String(buf1)
            }
            return string
        }
    }
}
