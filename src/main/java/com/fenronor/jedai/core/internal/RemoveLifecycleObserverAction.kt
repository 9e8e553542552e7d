/*
 * Detaches the monitor's lifecycle observer from the process lifecycle if one is set, clearing the
 * field so repeat calls skip removal; listeners are notified either way.
 */
package com.fenronor.jedai.core.internal

import androidx.lifecycle.ProcessLifecycleOwner

internal class RemoveLifecycleObserverAction(
    private val permissions: NetworkAddressMonitor
) : () -> Unit {
    override fun invoke() {
        permissions.lifecycleObserver?.also { observer ->
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
            permissions.lifecycleObserver = null
        }
        permissions.notifyListeners()
    }
}
