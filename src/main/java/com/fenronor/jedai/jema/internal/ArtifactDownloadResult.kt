/*
 * Pairs a manifest status with the campaign that an artifact download concerns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.ManifestCampaign

internal data class ArtifactDownloadResult(val status: ManifestStatus, val campaign: ManifestCampaign)
