/*
 * Carries a manifest status, the raw payload text, and its etag.
 */
package com.fenronor.jedai.jema.internal

internal data class ManifestDownloadResult(val status: ManifestStatus, val manifestPayloadString: String?, val currentManifestEtag: String?)
