/*
 * Start/stop lifecycle contract plus plugin attach and detach hooks.
 */
package com.fenronor.jedai.fenronor_api.sdk_wrapper

import org.json.JSONException

interface JedaiSdkStarter {
    @Throws(JSONException::class)
    fun start()
    fun stop(force: Boolean)
    fun onPluginAttached()
    fun onPluginDetached()
}
