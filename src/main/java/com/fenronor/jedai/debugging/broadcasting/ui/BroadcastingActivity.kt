/*
 * Hosts the broadcasting screen: it inflates its view-binding layout and builds the shared
 * broadcasting component, which BroadcastingFragment reads in onViewCreated and which must exist
 * by then.
 */
package com.fenronor.jedai.debugging.broadcasting.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenronor.jedai.debugging.broadcasting.di.BroadcastingInjector
import com.fenronor.jedai.debugging.databinding.ActivityBroadcastingBinding

class BroadcastingActivity : AppCompatActivity() {

    lateinit var binding: ActivityBroadcastingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBroadcastingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BroadcastingInjector.build(this)
    }
}
