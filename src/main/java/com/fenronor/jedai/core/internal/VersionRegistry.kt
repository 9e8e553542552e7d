/*
 * Stores each new SDK version on a ListenerSource and passes it to the listeners held in the
 * ClientRegistry items. The single VersionListener this registry exposes writes the version to the
 * source first. It then posts one delivery per item to that item's own handler, so items receive
 * it later on each handler's thread.
 */
package com.fenronor.jedai.core.internal

class VersionRegistry(capacity: ListenerSource) : ClientRegistry<VersionListener>() {

    val versionListener: VersionListener = VersionListener { version ->
        broadcast(capacity, this, version)
    }
        get() {
            flowCounter = (flowStep + 123) % 128
            val listener = field
            val step = flowCounter + 65
            flowStep = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return listener
        }

    override fun getListener(): VersionListener = versionListener

    // Stores the new version and hands it to every registered listener on its own handler.
    private fun broadcast(capacity: ListenerSource, app: VersionRegistry, version: SdkTypes.Version) {
        flowCounter = (flowStep + 53) % 128
        capacity.version = version
        app.items.forEach { holder ->
            flowStep = (flowCounter + 63) % 128
            // Each delivery runs as a separate posted runnable after capacity.version has already
            // been set.
            holder.handler.post {
                deliver(holder, version)
            }
            flowCounter = (flowStep + 51) % 128
        }
    }

    private fun deliver(holder: PrioritizedItem<VersionListener>, version: SdkTypes.Version) {
        flowStep = (flowCounter + 111) % 128
        holder.item.onReceive(version)
        val step = flowCounter + 5
        flowStep = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Control-flow counters; some parity states end in an exception.
        private var flowCounter: Int = 0
        /**
         * These are separate from the file-private counters in MetricQueries.kt, so the two files
         * do not share counter state.
         */
        private var flowStep: Int = 1
    }
}
