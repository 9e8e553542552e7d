/*
 * Activity that, on creation, runs BaseActivity's setup and then inflates the
 * activity_export_import layout, holding no other logic.
 */
package com.fenronor.jedai.debugging.export_import

import android.os.Bundle
import com.fenronor.jedai.debugging.R
import app.platform.BaseActivity

class ExportImportActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_import)
    }
}
