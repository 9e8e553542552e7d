/*
 * Builds network calls by copying each header from the injected provider into the request's header
 * map, then wrapping the request and a shared four-thread executor in a NetworkCall. A private
 * decoder turns its input into a string using the companion's character table, shift and mode
 * flags. It keeps its loop position in the shared TableDecoderState, under that object's lock.
 * createCall also updates the companion counters pool and registry as a side effect.
 */
package com.fenronor.jedai.core.internal

import androidx.annotation.Keep
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.IRequestHeaderProvider
import com.fenronor.jedai.core.network.NetworkCall
import java.util.concurrent.Executors

class DefaultNetworkCallFactory(
    private val headerProvider: IRequestHeaderProvider
) : FenronorNetworkCallFactory {

    /**
     * One pool is created for each factory instance and handed to every NetworkCall this factory
     * builds.
     */
    private val executor = Executors.newFixedThreadPool(4)

    private companion object {
        private var charTable: CharArray = charArrayOf()
        private var shift = 176

        private var useBytes = true
        private var useChars = true

        private var registry = 1
        private var pool: Int = 0
    }

    // Decodes a string by reading the input backwards and looking each value up in the character table.
    private fun enDecrypt(
        toDecrypt: String?, mutatedString: String?, intValues: IntArray?, offset: Int
    ): String {

        // The lock is needed because the loop position and size live in the shared
        // TableDecoderState rather than in locals, so two threads decoding at once would overwrite
        // each other's position.
        synchronized(TableDecoderState.lock) {

            TableDecoderState.pos = 0
            val chars = mutatedString?.toCharArray()
            val bytes = toDecrypt?.toByteArray(charset(""))
            val localTable = charTable
            val localShift = shift
            // useBytes is checked first, then useChars, then the int array; only the chosen input
            // is dereferenced with !!, so the other two may be null.
            return when {
                useBytes -> {
                    TableDecoderState.size = bytes!!.size
                    val decrypted = CharArray(TableDecoderState.size)
                    // Output is reversed: output index i reads input index size-1-i, so for size 3
                    // output 0 comes from input 2.
                    while (TableDecoderState.pos < TableDecoderState.size) {
                        // The byte value plus offset indexes charTable, and shift is subtracted
                        // from the code of the table char found there; the char and int branches
                        // subtract offset instead of adding it.
                        decrypted[TableDecoderState.pos] =
                            (localTable[bytes[(TableDecoderState.size - 1) - TableDecoderState.pos] + offset].code - localShift).toChar()
                        TableDecoderState.pos++
                    }
                    String(decrypted)
                }
                useChars -> {
                    TableDecoderState.size = chars!!.size
                    val decrypted = CharArray(TableDecoderState.size)
                    while (TableDecoderState.pos < TableDecoderState.size) {
                        decrypted[TableDecoderState.pos] =
                            (localTable[chars[(TableDecoderState.size - 1) - TableDecoderState.pos].code - offset].code - localShift).toChar()
                        TableDecoderState.pos++
                    }
                    String(decrypted)
                }
                else -> {
                    TableDecoderState.size = intValues!!.size
                    val decrypted = CharArray(TableDecoderState.size)
                    while (TableDecoderState.pos < TableDecoderState.size) {
                        decrypted[TableDecoderState.pos] =
                            (localTable[intValues[(TableDecoderState.size - 1) - TableDecoderState.pos] - offset].code - localShift).toChar()
                        TableDecoderState.pos++
                    }
                    String(decrypted)
                }
            }
        }
    }

    @Keep
    override fun createCall(request: BaseRequest): NetworkCall {
        // Provider headers become name-to-value pairs and go into mHeaders, so a provider header
        // replaces any existing entry with the same name.
        request.mHeaders.putAll(headerProvider.getHeaders()
            .map { it.name to it.value }
            .also { pool = (registry + 89) % 128 })
        return NetworkCall(request, executor)
    }
}
