package com.fenronor.jedai.core.internal

import android.os.Handler

class ManifestListenerRegistry(
    permission: PermissionSource,
    client: PermissionListenerClient,
    bounds: PassThroughBounds,
    handler: Handler
) : AbstractListenerRegistry<ManifestChangeListener>(
    permission,
    client,
    bounds,
    handler
)
