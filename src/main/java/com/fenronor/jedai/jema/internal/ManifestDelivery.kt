/*
 * Holds a possibly absent manifest together with its manifest status.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

internal data class ManifestDelivery(val manifest: Manifest?, val status: ManifestStatus)
