package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

/**
 * Manages campaign artifacts for a manifest.
 */
internal interface ArtifactsManager {
    /**
     * equals and hashCode cover both updated and failed, so results with the same set and map
     * contents are equal.
     */
    class ArtifactsManagerResult(val updated: Set<String>, val failed: Map<String, String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArtifactsManagerResult) return false

            if (updated != other.updated) return false
            if (failed != other.failed) return false

            return true
        }

        override fun hashCode(): Int {
            var result = updated.hashCode()
            result = 31 * result + failed.hashCode()
            return result
        }

        override fun toString(): String {
            return "ArtifactsManagerResult(updated=$updated, failed=$failed)"
        }
    }

    /**
     * Apply delivered manifest
     *
     * @param newManifest - manifest to apply
     * @param force whether to force the update
     */
    @Suppress("ComplexMethod")
    fun applyManifest(newManifest: Manifest, force:Boolean): ArtifactsManagerResult
}
