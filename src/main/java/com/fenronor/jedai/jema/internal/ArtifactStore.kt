package com.fenronor.jedai.jema.internal

/** Storage of downloaded campaign packages (zip, its etag and the unpacked directory). */
internal interface ArtifactStore {
    fun hasCampaign(campaignIdentifier: String): Boolean

    /** Unpacks the stored zip into the campaign directory; false on any failure. */
    fun importCampaign(campaignIdentifier: String): Boolean

    fun removeArtifacts(campaignIdentifier: String)

    fun storeArtifact(campaignIdentifier: String, artifactFileByteArray: ByteArray): Boolean

    fun saveEtag(campaignIdentifier: String, eTag: String)

    fun readEtag(campaignIdentifier: String): String?
}
