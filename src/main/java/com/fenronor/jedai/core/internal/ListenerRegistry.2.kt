package com.fenronor.jedai.core.internal

import android.os.Handler

class ListenerRegistry(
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
