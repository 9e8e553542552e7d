/*
 * Callback that receives a snapshot as string keys mapped to nested string-keyed maps.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface PluginReportSnapshotHandler {
    fun onReportSnapshot(snapshot: Map<String, Map<String, Any?>>)
}
