package com.fenronor.jedai.core.internal

class ClusterBindings {
    fun acceptCluster(cluster: Cluster): BatteryModeStateReceiver {
        return cluster
    }

    fun acceptListener(listener: Listener): ListenerBase {
        return listener
    }

    fun acceptIsp(isp: Isp): IspBase {
        return isp
    }
}
