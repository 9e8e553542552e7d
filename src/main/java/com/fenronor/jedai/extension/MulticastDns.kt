package com.fenronor.jedai.extension

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/** Lists the mDNS services announced on the local network (name and type) for a short time. */
object MulticastDns {
    private val SERVICE_TYPES = listOf(
        "_http._tcp", "_ipp._tcp", "_printer._tcp", "_googlecast._tcp", "_airplay._tcp", "_raop._tcp",
        "_spotify-connect._tcp", "_hap._tcp", "_smb._tcp"
    )

    @Volatile
    @JvmField
    var running = false

    /** Blocks up to [durationMs]; ends early when [stop] is released. */
    @JvmStatic
    fun discover(context: Context, durationMs: Long, stop: Semaphore): Set<String> {
        val nsd = context.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager
        val found = Collections.synchronizedSet(HashSet<String>())
        val listeners = SERVICE_TYPES.map { type ->
            object : NsdManager.DiscoveryListener {
                override fun onServiceFound(info: NsdServiceInfo) { found.add("${info.serviceType}/${info.serviceName}") }
                override fun onServiceLost(info: NsdServiceInfo) {}
                override fun onDiscoveryStarted(serviceType: String) {}
                override fun onDiscoveryStopped(serviceType: String) {}
                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}
                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
            }.also { runCatching { nsd.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, it) } }
        }
        running = true
        try {
            stop.tryAcquire(durationMs, TimeUnit.MILLISECONDS)
        } finally {
            running = false
            listeners.forEach { runCatching { nsd.stopServiceDiscovery(it) } }
        }
        return HashSet(found)
    }
}
