package com.fenronor.jedai.extension

import android.content.Context

/**
 * Resolves the brand of the car the user drives most: the car-audio Bluetooth device with the
 * most connections in bt_data, matched against the car brands of the config (CarBrandsHolder,
 * keyed by Bluetooth name prefix). Kept as CarBrand in the DeepMs preferences.
 */
object BuyTicketFragment {
    @JvmStatic
    fun update(context: Context) {
        ConfigManager.loadCarBrands(context)
        if (CarBrandsHolder.brands.isEmpty()) return
        val carName = LocalDatabase.getInstance(context).query(
            "SELECT name, COUNT(*) c FROM bt_data WHERE device_class=1032 AND name IS NOT NULL GROUP BY name ORDER BY c DESC LIMIT 1"
        )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return
        val brand = CarBrandsHolder.brands.entries.firstOrNull { carName.startsWith(it.key, ignoreCase = true) }?.value ?: return
        DeepMs.getPreferences(context).edit().putString("CarBrand", brand).apply()
    }
}
