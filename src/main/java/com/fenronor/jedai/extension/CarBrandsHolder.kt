package com.fenronor.jedai.extension

/** Car brands by Bluetooth name prefix, loaded from the merged config. */
object CarBrandsHolder {
    @JvmField
    val brands = HashMap<String, String>()
}
