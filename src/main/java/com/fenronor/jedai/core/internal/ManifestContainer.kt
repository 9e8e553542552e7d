package com.fenronor.jedai.core.internal

/** Holder of the [Manifest] type that manifest listeners are called with; its users read no members of it. */
interface ManifestContainer {
    interface Manifest
}
