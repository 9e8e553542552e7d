/*
 * Keeps a ManifestStore in step with manifest changes and passes each change on to the registered
 * listeners. The listener from getListener first writes the new manifest into the store. It then
 * posts onChange to each registered item's handler, so every listener runs later on that handler's
 * thread and sees a store that is already updated.
 */
package com.fenronor.jedai.core.internal

class PermissionListenerClient(capacity: ManifestStore) :
    ClientRegistry<ManifestChangeListener>() {

    /**
     * Created once per client, so getListener returns the same instance on every call.
     */
    private val manifestListener: ManifestChangeListener = ManifestChangeListener {
        dispatch(capacity, this, it)
    }

    override fun getListener(): ManifestChangeListener {
        return manifestListener
    }

    private companion object {
        private fun dispatch(
            capacity: ManifestStore,
            permission: PermissionListenerClient,
            manifest: ManifestContainer.Manifest
        ) {
            capacity.update(manifest)

            permission.items.forEach { item ->
                item.handler.post {
                    notifyListener(item, manifest)
                }
            }
        }

        private fun notifyListener(
            item: PrioritizedItem<ManifestChangeListener>,
            manifest: ManifestContainer.Manifest
        ) {
            item.item.onChange(manifest)
        }
    }
}
