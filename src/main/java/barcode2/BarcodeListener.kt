package barcode2

/** Told the raw value of a barcode that BarcodeAnalyzer read. */
fun interface BarcodeListener {
    fun onScanned(value: String)
}
