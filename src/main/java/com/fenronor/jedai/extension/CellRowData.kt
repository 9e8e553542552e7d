/*
 * Holds one cell reading: SIM and network country and operator, technology, signal level, dBm and
 * an Int hotspot flag.
 */
package com.fenronor.jedai.extension

data class CellRowData(
    val timestamp: Long,
    val simCountry: String?,
    val netCountry: String?,
    val simOperator: String?,
    val netOperator: String?,
    val technology: String?,
    val level: Int,
    val dbm: Int,
    val hotspotEnabled: Int,
) {
    /**
     * Labels the output RowData and uses snake_case field names, so it differs from the generated
     * data class toString.
     */
    override fun toString(): String {
        return "RowData(timestamp=$timestamp, sim_country=$simCountry, " +
                "net_country=$netCountry, " +
                "sim_operator=$simOperator, " +
                "net_operator=$netOperator, " +
                "technology=$technology, " +
                "level=$level, " +
                "dbm=$dbm, " +
                "hotspot_enabled=$hotspotEnabled)"
    }
}
