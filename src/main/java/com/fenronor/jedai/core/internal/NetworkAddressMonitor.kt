package com.fenronor.jedai.core.internal

import androidx.lifecycle.LifecycleObserver

/** Holds the process-lifecycle observer RemoveLifecycleObserverAction removes, and notifies its listeners. */
interface NetworkAddressMonitor {
    var lifecycleObserver: LifecycleObserver?

    fun notifyListeners()
}
