package com.fenronor.jedai.core.internal

/** Keeps the latest manifest; [PermissionListenerClient] updates it before it notifies its listeners. */
interface ManifestStore {
    fun update(manifest: ManifestContainer.Manifest)
}
