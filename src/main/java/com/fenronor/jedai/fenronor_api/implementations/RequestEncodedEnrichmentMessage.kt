/*
 * Supplies the fixed text naming the requestEncodedEnrichment call, with no arguments appended.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object RequestEncodedEnrichmentMessage : () -> String {

    override fun invoke(): String = "requestEncodedEnrichment:"
}
