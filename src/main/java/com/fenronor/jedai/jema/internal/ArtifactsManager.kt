package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

/**
 * Manages campaign artifacts for a manifest.
 */
internal interface ArtifactsManager {
    /**
     * equals and hashCode cover both updatedIds and failedIds, so results with the same set and map
     * contents are equal.
     */
    class ArtifactsManagerResult(val updatedIds: Set<String>, val failedIds: Map<String, String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArtifactsManagerResult) return false

            if (updatedIds != other.updatedIds) return false
            if (failedIds != other.failedIds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = updatedIds.hashCode()
            result = 31 * result + failedIds.hashCode()
            return result
        }

        override fun toString(): String {
            return "ArtifactsManagerResult(updatedIds=$updatedIds, failedIds=$failedIds)"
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
