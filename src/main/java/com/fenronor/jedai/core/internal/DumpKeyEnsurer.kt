package com.fenronor.jedai.core.internal

private class DumpKeyEnsurer(private val debugInfos: MutableMap<Int, DumpItemDebugInfo?>) :
    (Int) -> Unit {
    override fun invoke(dumpKey: Int) {
        if (debugInfos[dumpKey] == null) {
            debugInfos[dumpKey] = null
        }
    }
}
