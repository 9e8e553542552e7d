/*
 * Builds ConnectivityManager network callbacks that report a network's first IPv4 address to a
 * caller's lambda and signal when the network is lost. Both callback kinds compare each new
 * address with cachedValue, which this singleton shares across every callback it creates. They
 * report only on change and then store the value. On loss they call onCleared and reset the stored
 * value. One kind passes only the address; the other also passes the WifiInfo from the network's
 * transport info.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.SystemClock
import android.text.TextUtils
import java.net.Inet4Address

object NetworkAddressCallbacks {

    /**
     * Multiplier mixed into each decoded character by decodeChars; set by initKey.
     */
    private var key = 0L

    private var data = CharArray(0)

    private var counter = 0

    /**
     * Last address reported by any callback from this object; compared by contentEquals before
     * each report and reset on network loss.
     */
    private var cachedValue = ""

    private var slot = 1

    private var callbackCounter = 0

    private var callbackSlot = 1

    private var wifiCallbackCounter = 0

    private var wifiCallbackSlot = 1

    init {
        slot = 1
        initKey()
        cachedValue = ""
        val i = counter + 55
        slot = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Sets key and data, which decodeChars reads; init runs it when the object is first
     * initialized.
     */
    fun initKey() {
        key = 3715005939400711039L
        data = charArrayOf()
    }

    // Decodes i1 characters of the obfuscated table starting at i, using the key and c.
    private fun decodeChars(i: Int, c: Char, i1: Int): String {
        // Holds DecodeState.lock for the whole loop because the loop index lives in the shared
        // DecodeState.pos.
        return synchronized(DecodeState.lock) {
            val cs = CharArray(i1)
            DecodeState.pos = 0
            while (DecodeState.pos < i1) {
                val pos = DecodeState.pos
                // Each output char is the table char at offset i plus pos, xored with pos times
                // key and with c; at pos 0 the key term drops out, leaving table xor c.
                cs[pos] =
                    (data[i + pos].code.toLong() xor (pos.toLong() * key) xor c.code.toLong())
                        .toInt().toChar()
                DecodeState.pos = pos + 1
            }
            cs.concatToString()
        }
    }

    private fun networkCallback(
        onAddress: (String) -> Unit,
        onCleared: () -> Unit,
        connectivityManager: ConnectivityManager
    ): ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                val i1 = callbackCounter + 97
                callbackSlot = i1 % 128
                super.onLost(network)
                onCleared()
                // Resetting the cache lets the next network's address be reported even if it
                // equals the previous one.
                storeValue("")
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, capabilities)
                // getLinkProperties can return null; the null then flows through resolveAddress to
                // the fallback string.
                val linkProperties = connectivityManager.getLinkProperties(network)
                val linkAddresses = if (linkProperties != null) {
                    val i1 = callbackCounter + 79
                    callbackSlot = i1 % 128
                    if (i1 % 2 == 0) {
                        linkProperties.linkAddresses
                        throw NullPointerException()
                    }
                    linkProperties.linkAddresses
                } else {
                    null
                }
                val address = resolveAddress(linkAddresses)
                // Reports and stores only when the address differs from the shared cached value,
                // so repeated capability changes with the same address produce one callback;
                // onAddress runs before storeValue.
                if (!address.contentEquals(currentValue())) {
                    onAddress(address)
                    storeValue(address)
                }
                val i2 = callbackCounter + 7
                callbackSlot = i2 % 128
                if (i2 % 2 == 0) {
                    throw NullPointerException()
                }
            }
        }.also {
            val i = counter + 89
            slot = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
        }

    private fun storeValue(s: String) {
        val slotValue = slot
        cachedValue = s
        counter = (slotValue + 45) % 128
    }

    private fun currentValue(): String {
        val counterValue = counter
        val value = cachedValue
        slot = (counterValue + 125) % 128
        return value
    }

    private fun resolveAddress(list: List<LinkAddress>?): String {
        counter = (slot + 77) % 128
        val address = list.addressString()
        val i = counter + 105
        slot = i % 128
        if (i % 2 == 0) {
            val i1 = 50 / 0
        }
        return address
    }

    /**
     * Address-only overload; the returned callback is not registered here, and connectivityManager
     * is used only to read link properties.
     */
    fun createCallback(
        onAddress: (String) -> Unit,
        onCleared: () -> Unit,
        connectivityManager: ConnectivityManager
    ): ConnectivityManager.NetworkCallback {
        val i = counter + 83
        slot = i % 128
        return if (i % 2 == 0) {
            networkCallback(onAddress, onCleared, connectivityManager)
            throw NullPointerException()
        } else {
            networkCallback(onAddress, onCleared, connectivityManager)
        }
    }

    fun createCallback(
        onAddress: (String, WifiInfo) -> Unit,
        onCleared: () -> Unit,
        connectivityManager: ConnectivityManager
    ): ConnectivityManager.NetworkCallback {
        val i = counter + 57
        slot = i % 128
        return if (i % 2 == 0) {
            createWifiCallback(onAddress, onCleared, connectivityManager)
            throw NullPointerException()
        } else {
            createWifiCallback(onAddress, onCleared, connectivityManager)
        }
    }

    private fun createWifiCallback(
        onAddressInfo: (String, WifiInfo) -> Unit,
        onCleared: () -> Unit,
        connectivityManager: ConnectivityManager
    ): ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback(
            ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO
        ) {
            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
                val i = wifiCallbackSlot + 71
                wifiCallbackCounter = i % 128
                super.onCapabilitiesChanged(network, capabilities)
                val linkProperties = connectivityManager.getLinkProperties(network)
                val address = resolveAddress(linkProperties?.linkAddresses)
                val info =
                    (capabilities.transportInfo as WifiInfo)
                // Shares cachedValue with the address-only callback, so an address already
                // reported by either kind is not reported again.
                if (!address.contentEquals(currentValue())) {
                    wifiCallbackCounter = (wifiCallbackSlot + 1) % 128
                    onAddressInfo(address, info)
                    storeValue(address)
                }
            }

            override fun onLost(network: Network) {
                val i = wifiCallbackCounter + 51
                wifiCallbackSlot = i % 128
                super.onLost(network)
                onCleared()
                storeValue("")
            }
        }.also {
            counter = (slot + 7) % 128
        }

    private fun List<LinkAddress>?.addressString(): String {
        if (this != null) {
            slot = (counter + 119) % 128
            val iterator = iterator()
            var i = counter + 119
            while (true) {
                slot = i % 128
                if (!iterator.hasNext()) {
                    break
                }
                slot = (counter + 85) % 128
                val address = iterator.next()
                if (address.address is Inet4Address) {
                    return address.address.hostAddress
                }
                i = counter + 117
            }
        }
        // No IPv4 address found
        return SystemClock.elapsedRealtimeNanos().let {
            // The sign of elapsedRealtimeNanos gives -1, 0 or 1, moving the table start offset to
            // 23, 24 or 25.
            val i = if (it < 0L) -1 else if (it == 0L) 0 else 1
            // TextUtils.lastIndexOf on an empty string returns -1, so seven characters are
            // decoded; the interned result is returned.
            decodeChars(24 + i, (-16757419 - Color.rgb(0, 0, 0)).toChar(), 6 - TextUtils.lastIndexOf("", '0')).intern()
        }
    }
}
