/*
 * Tracks the host name of the current network link and reports changes through callbacks.
 * HostNameCallback, a ConnectivityManager.NetworkCallback, resolves the first link address to a
 * host name. It calls onHostName only when that name differs from the stored one, then stores it.
 * On loss of the network it calls onEmpty and clears the stored name. The callback,
 * updateLastHostName and currentHostName all share one process-wide field, so a name set through
 * updateLastHostName suppresses the next report of that same name.
 */
package com.fenronor.jedai.core.internal

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.text.TextUtils
import android.view.MotionEvent

object HostNameMonitor {

    private var lastHostName: String = ""

    @JvmStatic
    fun updateLastHostName(hostName: String) {
        lastHostName = hostName
    }

    @JvmStatic
    fun createCallback(
        onHostName: (String) -> Unit,
        onEmpty: () -> Unit
    ): HostNameCallback {
        // The constructor takes onEmpty first, so the two lambdas are passed in the reverse of
        // this method's parameter order.
        return HostNameCallback(onEmpty, onHostName)
    }

    @JvmStatic
    fun currentHostName(): String {
        return lastHostName
    }

    class HostNameCallback(
        private val onEmpty: () -> Unit,
        private val onHostName: (String) -> Unit
    ) :
        ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(
            network: Network,
            linkProperties: LinkProperties
        ) {
            counter2 = (counter1 + 105) % 128
            super.onLinkPropertiesChanged(network, linkProperties)
            var hostName: String
            // Only the first link address is resolved; canonicalHostName may do a reverse lookup
            // and returns the address text when it cannot resolve a name.
            if (!linkProperties.linkAddresses.isEmpty()) {
                hostName =
                    (linkProperties.linkAddresses[0].address.canonicalHostName
                        ?: decode("", null, null, 126 - MotionEvent.axisFromString("")).intern())
            } else {
                hostName = decode("", null, null, 127 - TextUtils.indexOf("", "", 0)).intern()
            }
            // Comparing with the stored name drops repeated callbacks for an unchanged link, so
            // onHostName runs once for each new distinct name.
            if (!hostName.contentEquals(lastHostName)) {
                val next = counter1 + 59
                counter2 = next % 128
                onHostName(hostName)
                // The name is stored only after onHostName returns, so an exception thrown by the
                // listener keeps the old name and the next callback reports the new name again.
                lastHostName = hostName
                if (next % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }

        override fun onLost(network: Network) {
            counter2 = (counter1 + 67) % 128
            super.onLost(network)
            onEmpty()
            // Clearing the name lets the first link seen after a loss be reported even when it
            // repeats the name held before the loss.
            lastHostName = ""
            counter2 = (counter1 + 53) % 128
        }
    }
}

// Branch counters of the callback's control flow.
private var counter1 = 1
private var counter2 = 0

/**
 * These flags choose which input decode reads: bytes while useByteInput is true, otherwise
 * characters while useCharInput is true, otherwise the int codes.
 */
private var useByteInput = true
private var useCharInput = true
private var charOffset = 221
private var charTable = charArrayOf()

// Decodes an obfuscated string by reading the character table backwards from the given input.
private fun decode(byteSource: String?, charSource: String?, codes: IntArray?, shift: Int): String {
    val chars = charSource?.toCharArray()
    val bytes = byteSource?.let { (it as java.lang.String).getBytes("") }
    // The lock serialises decoding, because the loop's length and index are kept in the shared
    // CharTableDecodeState and not in local variables.
    synchronized(CharTableDecodeState.lock) {
        val table = charTable
        val offset = charOffset
        if (useByteInput) {
            CharTableDecodeState.length = bytes!!.size
            val result = CharArray(CharTableDecodeState.length)
            CharTableDecodeState.index = 0
            while (CharTableDecodeState.index < CharTableDecodeState.length) {
                val i = CharTableDecodeState.index
                val j = CharTableDecodeState.length - 1 - i
                // Output position i reads input position length - 1 - i, so the input is consumed
                // in reverse; for three bytes, result[0] comes from bytes[2]. Each value plus
                // shift indexes the table, and offset is subtracted from the character found
                // there.
                result[i] = (table[bytes[j] + shift].code - offset).toChar()
                CharTableDecodeState.index = i + 1
            }
            return String(result)
        }
        if (useCharInput) {
            CharTableDecodeState.length = chars!!.size
            val result = CharArray(CharTableDecodeState.length)
            CharTableDecodeState.index = 0
            while (CharTableDecodeState.index < CharTableDecodeState.length) {
                val i = CharTableDecodeState.index
                val j = CharTableDecodeState.length - 1 - i
                // The character path subtracts shift from each code instead of adding it;
                // otherwise it works like the byte path.
                result[i] = (table[chars[j].code - shift].code - offset).toChar()
                CharTableDecodeState.index = i + 1
            }
            return String(result)
        }
        CharTableDecodeState.length = codes!!.size
        val result = CharArray(CharTableDecodeState.length)
        CharTableDecodeState.index = 0
        while (CharTableDecodeState.index < CharTableDecodeState.length) {
            val i = CharTableDecodeState.index
            val j = CharTableDecodeState.length - 1 - i
            result[i] = (table[codes[j] - shift].code - offset).toChar()
            CharTableDecodeState.index = i + 1
        }
        return String(result)
    }
}
