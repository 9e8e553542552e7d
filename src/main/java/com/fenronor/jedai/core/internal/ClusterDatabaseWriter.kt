/*
 * Base class that gets clusters from a subclass and writes them inside one database transaction,
 * tagged with a location mask. updateClusters is the entry point. It calls loadClusters and, if
 * that returns a result, runs beginUpdate once and then updateCluster for each cluster inside
 * api.transaction. Two ContentValues instances are shared across all of those calls. Subclasses
 * supply the loading and the per-row writing, while this class counts successful updates for
 * logging. The logger tag and one column key are produced at runtime by the block decoder in the
 * companion object.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.Color

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.clustering.Cluster
import com.fenronor.jedai.core.clustering.Clusters
import com.fenronor.jedai.core.logger.JedAILogger

abstract class ClusterDatabaseWriter(private val api: DatabaseApi) {

    /**
     * Exposes the injected database to subclasses and callers as a getter-only property.
     */
    val database: DatabaseApi
        get() = api

    /**
     * The logger tag is computed once per instance using the companion's decode routine.
     */
    private val logger: JedAILogger =
        JedAILogger.getLogger(decode(intArrayOf(), Color.green(0) + 47).intern())

    /**
     * Returns false only when loadClusters yields null, and true otherwise.
     */
    fun updateClusters(locationMask: Int): Boolean {
        logger.fine { "About to updated clusters for $locationMask" }
        return storeClusters(locationMask)
    }

    private fun storeClusters(locationMask: Int): Boolean {
        // A null result from loadClusters returns before any transaction is opened, so neither
        // beginUpdate nor updateCluster runs.
        val clusters = loadClusters() ?: run {
            logger.fine(DecodedTextSupplier)
            return false
        }
        logger.fine { "Received ${clusters.size()} clusters." }

        // This one object, pre-filled with the location mask, is passed to every updateCluster
        // call and carries the mask into each of them.
        val clustersValues = ContentValues(3).apply {
            put(decode(intArrayOf(), Color.rgb(0, 0, 0) + 16777230).intern(), locationMask)
        }

        // Starts empty and is reused across clusters; nothing here clears it between clusters.
        val tagValues = ContentValues(2)

        // beginUpdate runs inside the same transaction block, before any cluster is written.
        api.transaction {
            beginUpdate()
            var insertedClusters = 0
            for (cluster in clusters) {
                // Each element must be non-null because of the assertion; a false result only
                // leaves that cluster out of the logged count.
                if (updateCluster(clustersValues, tagValues, cluster!!)) {
                    insertedClusters++
                }
            }
            logger.fine { "Inserted $insertedClusters clusters to database" }
            true
        }
        // The transaction's outcome is not inspected, so reaching this point always yields true.
        return true
    }

    abstract fun loadClusters(): Clusters?
    abstract fun beginUpdate()
    abstract fun updateCluster(clustersValues: ContentValues, tagValues: ContentValues, cluster: Cluster): Boolean

    companion object {
        private val cipherKey = intArrayOf()

        /** Decodes an encrypted string, two ints per four characters, using 16 Feistel rounds. */
        private fun decode(data: IntArray, length: Int): String {
            // All working state lives in the shared BlockDecoderState object, so the lock
            // serialises concurrent decodes.
            synchronized(BlockDecoderState.lock) {
                val block = CharArray(4)
                val chars = CharArray(data.size shl 1)
                // Working on a clone leaves cipherKey itself untouched by anything done to keys
                // below.
                val keys = cipherKey.clone()
                BlockDecoderState.index = 0
                while (BlockDecoderState.index < data.size) {
                    val position = BlockDecoderState.index
                    // Each pair of ints holds four 16-bit chars: the high and low halves of
                    // data[position], then those of data[position + 1]. These are rejoined into
                    // the left and right 32-bit halves.
                    block[0] = (data[position] shr 16).toChar()
                    block[1] = data[position].toChar()
                    block[2] = (data[position + 1] shr 16).toChar()
                    block[3] = data[position + 1].toChar()
                    BlockDecoderState.left = (block[0].code shl 16) + block[1].code
                    BlockDecoderState.right = (block[2].code shl 16) + block[3].code
                    BlockDecoderState.prepareKeys(keys)
                    for (round in 0 until 16) {
                        BlockDecoderState.left = BlockDecoderState.left xor keys[round]
                        BlockDecoderState.right = BlockDecoderState.mix(BlockDecoderState.left) xor BlockDecoderState.right
                        val swap = BlockDecoderState.left
                        BlockDecoderState.left = BlockDecoderState.right
                        BlockDecoderState.right = swap
                    }
                    val swap = BlockDecoderState.left
                    BlockDecoderState.left = BlockDecoderState.right
                    // After the rounds, the last swap is undone and the two remaining key words,
                    // at indices 16 and 17, are applied as output whitening.
                    BlockDecoderState.right = swap xor keys[16]
                    BlockDecoderState.left = BlockDecoderState.left xor keys[17]
                    // ushr splits each half back into two chars without sign extension.
                    block[0] = (BlockDecoderState.left ushr 16).toChar()
                    block[1] = BlockDecoderState.left.toChar()
                    block[2] = (BlockDecoderState.right ushr 16).toChar()
                    block[3] = BlockDecoderState.right.toChar()
                    BlockDecoderState.prepareKeys(keys)
                    chars[position shl 1] = block[0]
                    chars[(position shl 1) + 1] = block[1]
                    chars[(position shl 1) + 2] = block[2]
                    chars[(position shl 1) + 3] = block[3]
                    BlockDecoderState.index = position + 2
                }
                // Only the first length chars are returned, which trims any padding from the final
                // four-char block.
                return String(chars, 0, length)
            }
        }
    }
}
