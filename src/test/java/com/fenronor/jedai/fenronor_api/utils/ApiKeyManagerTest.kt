package com.fenronor.jedai.fenronor_api.utils

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fenronor.jedai.fenronor_api.storage.PluginPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // SDK code: no need for the app's own start-up
class ApiKeyManagerTest {
    private fun manager(manifestKey: String?, prefs: String) = ApiKeyManagerImpl(
        ApiKeyValidator(),
        Bundle().apply { putString("FENRONOR_API_KEY", manifestKey) },
        PluginPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE)),
    )

    @Test
    fun setKeyOverridesManifestKeyAndOnlyValidKeysAreTaken() {
        val manifestKey = "m".repeat(32)
        val keys = manager(manifestKey, "PLUGIN_PREFS")
        assertEquals(manifestKey, keys.readApiKey())
        val key = "k".repeat(32)
        keys.setApiKey(key)
        assertEquals(key, keys.readApiKey())
        assertThrows(Exception::class.java) { keys.setApiKey("k".repeat(33)) }
        assertEquals(key, keys.readApiKey())

        val error = assertThrows(Exception::class.java) { manager("m".repeat(31), "OTHER").readApiKey() }
        assertTrue(error.message, error.message!!.contains("length must be 32"))
        assertThrows(Exception::class.java) { manager(null, "NONE").readApiKey() }
    }
}
