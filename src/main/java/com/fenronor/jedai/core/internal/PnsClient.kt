package com.fenronor.jedai.core.internal

import android.content.Context
import android.telephony.TelephonyManager
import com.fenronor.jedai.common.pns.PnsEvent
import com.fenronor.jedai.common.pns.PnsEventListener
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.pns.ParcelCommand
import com.fenronor.jedai.core.pns.RemoteRegistrationPayLoad
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

/**
 * The SDK's push channel: registers this device's FCM token with the PNS host (a
 * [RemoteRegistrationPayLoad]) and turns the commands of the pushes it sends into [PnsEvent]s for the
 * registered listeners. The registration is kept in the "pns_store" preferences (the debug screens
 * read its "device-identifier"); events are dispatched only while registered.
 */
class PnsClient(
    private val context: Context,
    private val pnsUrl: () -> String,
    private val deviceProperties: DeviceProperties,
) : PnsEventDispatcher {
    private val listeners = CopyOnWriteArraySet<PnsEventListener>()
    private val store get() = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }
    private val worker by lazy { Executors.newSingleThreadExecutor() }

    @Volatile
    private var dispatching = store.getString(KEY_DEVICE, null) != null

    /** Registers with the token FCM gave (kept by PushNotificationService), or asks FCM for one. */
    fun subscribe() {
        val token = store.getString(KEY_TOKEN, null)
        if (token != null) {
            register(token)
        } else {
            FirebaseMessaging.getInstance().token.addOnSuccessListener(worker) { register(it) }
        }
    }

    private fun register(token: String) {
        val device = deviceProperties.deviceId
        val payload = RemoteRegistrationPayLoad(token, device, null, deviceProperties.appVersion,
            deviceProperties.sdkVersion, deviceProperties.osVersion, country())
        val connection = URL(pnsUrl()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(Json.encodeToString(RemoteRegistrationPayLoad.serializer(), payload).toByteArray()) }
            val code = connection.responseCode
            check(code in 200..299) { "PNS registration at ${pnsUrl()}: HTTP $code" }
        } finally {
            connection.disconnect()
        }
        store.edit().putString(KEY_TOKEN, token).putString(KEY_DEVICE, device).apply()
        start()
    }

    fun unsubscribe() {
        store.edit().remove(KEY_DEVICE).apply()
        stop()
    }

    /**
     * A push's data holds the fields of the command parcel; its "commands" (JSON list of
     * ParcelCommand) become events: "Campaign" a campaign sync, "CampaignSimulate" the simulation of
     * the campaign its argument names. Returns whether the push asks for a config sync ("Config").
     */
    fun onPush(data: Map<String, String>): Boolean {
        val commands = data["commands"]?.let { json.decodeFromString(ListSerializer(ParcelCommand.serializer()), it) }
            ?: return false
        commands.forEach {
            when (it.name) {
                "Campaign" -> onEvent(PnsEvent.CampaignSync)
                "CampaignSimulate" -> onEvent(PnsEvent.SimulateCampaign(it.args?.values?.firstOrNull()))
            }
        }
        return commands.any { it.name == "Config" }
    }

    private fun country(): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val sim = telephony?.simCountryIso
        return (if (sim.isNullOrEmpty()) Locale.getDefault().country else sim).uppercase(Locale.ROOT)
    }

    override fun start() {
        dispatching = true
    }

    override fun stop() {
        dispatching = false
    }

    override fun onEvent(event: PnsEvent) {
        if (dispatching) listeners.forEach { it.onPnsEvent(event) }
    }

    override fun addListener(listener: PnsEventListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PnsEventListener) {
        listeners.remove(listener)
    }

    companion object {
        const val STORE = "pns_store"
        const val KEY_DEVICE = "device-identifier"
        private const val KEY_TOKEN = "token"

        /** Keeps the FCM token the messaging service was given; the next subscription registers it. */
        @JvmStatic
        fun keepToken(context: Context, token: String) {
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply()
        }

        @JvmStatic
        fun isSubscribed(context: Context): Boolean =
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_DEVICE, null) != null
    }
}
