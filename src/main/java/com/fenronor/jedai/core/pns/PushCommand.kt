/*
 * Holds a push command's nullable version name, label and extra, plus an enabled flag, as a
 * serializable value.
 */
package com.fenronor.jedai.core.pns

import kotlinx.serialization.Serializable

@Serializable
data class PushCommand(
    val versionName: String?,
    val label: String?,
    val enabled: Boolean,
    val extra: String?
) {
    /**
     * Leaving out the flag always builds an enabled command.
     */
    constructor(versionName: String?, label: String?, extra: String?) : this(versionName, label, true, extra)
}
