package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.ms_encoding.MurmurHash
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Characterises the network the device is on at home or at work: the route towards the
 * configured trace-route host (TraceRouteHostIp, from the remote config) is probed hop by hop
 * with TTL-limited pings, optionally joined by the local mDNS services. Published only as
 * hashes: EdgeNetworkLsh* (a min-hash signature) and, with DoNonLshRoute, TraceRoute* (one
 * masked hash per hop).
 */
object DiscoveryManager {
    private val HOP = Regex("[Ff]rom ([0-9a-fA-F.:]+)")

    @JvmField
    var context: Context? = null

    /** Released to abort a running discovery. */
    @JvmField
    var semaphore: Semaphore? = null

    @JvmStatic
    fun discover(context: Context) {
        this.context = context.applicationContext
        val prefs = DeepMs.getPreferences(context)
        val home = prefs.getBoolean("home_wifi_connected", false)
        if (!home && !prefs.getBoolean("work_wifi_connected", false)) return
        if (!prefs.getBoolean("SignalAccessTraceRoute", true)) return
        if (prefs.getInt(if (home) "TraceRouteHomeEnable" else "TraceRouteWorkEnable", 0) == 0) return
        val host = prefs.getString("TraceRouteHostIp", null) ?: return
        val stop = Semaphore(0).also { semaphore = it }
        val hops = traceRoute(host, prefs.getInt("TraceRouteHopCount", 10), stop)
        if (hops.isEmpty()) return
        val lan = if (prefs.getBoolean("SignalAccessLan", true) && prefs.getInt("NetworkSniffEnabled", 0) != 0)
            MulticastDns.discover(context, 10_000L, stop) else emptySet()
        val mask = prefs.getInt("TraceRouteLshMask", 0xfff)
        val signature = minHash(hops + lan, prefs.getInt("TraceRouteLshNSalt", 4), mask)
        (if (home) MsList.MsEntry.EdgeNetworkLshHome else MsList.MsEntry.EdgeNetworkLshWork).setValue(context, signature)
        if (prefs.getInt("TraceRouteNoLsh", 0) != 0) {
            val route = hops.joinToString(".") { Integer.toHexString(hash(it, 0) and mask) }
            (if (home) MsList.MsEntry.TraceRouteHome else MsList.MsEntry.TraceRouteWork).setValue(context, route)
        }
    }

    /** The addresses answering for TTL 1..[maxHops] (the last one being the host itself). */
    private fun traceRoute(host: String, maxHops: Int, stop: Semaphore): List<String> {
        val hops = ArrayList<String>()
        for (ttl in 1..maxHops) {
            if (stop.tryAcquire(0, TimeUnit.MILLISECONDS)) break
            val output = try {
                val process = ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", ttl.toString(), host)
                    .redirectErrorStream(true).start()
                process.inputStream.bufferedReader().use { it.readText() }.also { process.waitFor() }
            } catch (e: Exception) {
                DeepMsHelpers.log(DiscoveryManager::class.java, "ping failed: $e")
                break
            }
            val hop = HOP.find(output)?.groupValues?.get(1)?.trimEnd(':') ?: "*"
            hops.add(hop)
            if (output.contains("bytes from")) break
        }
        return hops
    }

    private fun hash(value: String, seed: Int) = MurmurHash.murmurhash3_x86_32(value, 0, value.length, seed)

    private fun minHash(values: Collection<String>, salts: Int, mask: Int): String =
        (0 until salts).joinToString(":") { salt -> Integer.toHexString(values.minOf { hash(it, salt) and mask }) }
}
