/*
 * Supplies the fixed text naming the requestMicrosegmentsSnapshotReport call, with no arguments
 * appended.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object RequestMicrosegmentsSnapshotReportMessage : () -> String {

    override fun invoke(): String = "requestMicrosegmentsSnapshotReport:"
}
