package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.TelephonyManager

/**
 * Samples the cellular connection every 15 minutes into cell_data: SIM and network country and
 * operator, radio technology, signal level and strength, and whether a hotspot is on.
 */
object SignalCollector {
    private const val INTERVAL_MS = 15 * 60_000L

    @JvmStatic
    fun collect(context: Context) {
        val prefs = DeepMs.getPreferences(context)
        if (prefs.getInt("enable_write_Cell", 1) == 0) return
        val now = System.currentTimeMillis()
        if (now - prefs.getLong("LastCellSample", 0L) < INTERVAL_MS) return
        prefs.edit().putLong("LastCellSample", now).apply()
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val strength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) runCatching { telephony.signalStrength }.getOrNull() else null
        val cell = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) strength?.cellSignalStrengths?.firstOrNull() else null
        val technology = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || cell == null -> null
            cell is CellSignalStrengthNr -> "5G"
            cell is CellSignalStrengthLte -> "LTE"
            cell is CellSignalStrengthWcdma -> "WCDMA"
            cell is CellSignalStrengthTdscdma -> "TD-SCDMA"
            cell is CellSignalStrengthCdma -> "CDMA"
            cell is CellSignalStrengthGsm -> "GSM"
            else -> null
        }
        val row = CellRowData(
            DeepMs.localTimeMillis(),
            telephony.simCountryIso?.lowercase(),
            telephony.networkCountryIso?.lowercase(),
            telephony.simOperatorName,
            telephony.networkOperatorName,
            technology,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) strength?.level ?: -1 else -1,
            cell?.dbm ?: 0,
            if (NetworkInterfaceUtils.countWifiInterfaces(context) > 1) 1 else 0
        )
        LocalDatabase.getInstance(context).insert("cell_data", ContentValues().apply {
            put("timestamp", row.timestamp)
            put("sim_country", row.simCountry)
            put("net_country", row.netCountry)
            put("sim_operator", row.simOperator)
            put("net_operator", row.netOperator)
            put("technology", row.technology)
            put("level", row.level)
            put("dbm", row.dbm)
            put("hotspot_enabled", row.hotspotEnabled)
        })
        DeepMsHelpers.log(SignalCollector::class.java, row.toString())
    }
}
