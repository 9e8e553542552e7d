/*
 * Fixed label for the campaign listing request, carrying no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object GetCampaignsMessage : () -> String {
    override fun invoke(): String = "getCampaigns:"
}
