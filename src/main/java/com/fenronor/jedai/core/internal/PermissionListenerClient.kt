package com.fenronor.jedai.core.internal

class PermissionListenerClient(capacity: ManifestStore) :
    ClientRegistry<PermissionSource, ManifestChangeListener>(capacity) {

    val listener: ManifestChangeListener = ManifestChangeListener {
        dispatch(capacity, this, it)
    }

    override fun provideListener(): ManifestChangeListener {
        return listener
    }

    private companion object {
        private fun dispatch(
            capacity: ManifestStore,
            permission: PermissionListenerClient,
            manifest: ManifestContainer.Manifest
        ) {
            capacity.update(manifest)

            permission.listeners.forEach { item ->
                item.handler.post {
                    notifyListener(item, manifest)
                }
            }
        }

        private fun notifyListener(
            item: PrioritizedItem<ManifestChangeListener>,
            manifest: ManifestContainer.Manifest
        ) {
            item.value.onChange(manifest)
        }
    }
}
