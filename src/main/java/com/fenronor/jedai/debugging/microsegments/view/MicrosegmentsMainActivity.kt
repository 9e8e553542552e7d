/*
 * Hosts the microsegments screens by inflating their layout and then building
 * MicrosegmentsInjector with this activity. EditStatFragment later injects itself through
 * MicrosegmentsInjector.buildComponent.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector

class MicrosegmentsMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_microsegments_main)
        MicrosegmentsInjector.build(this)
    }
}
