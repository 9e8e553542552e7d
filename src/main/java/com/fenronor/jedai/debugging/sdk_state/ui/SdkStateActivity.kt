/*
 * Shows its layout through view binding and makes sure the shared SdkStateInjector component
 * exists, since SdkStateFragment reads that component once its view is created.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import android.os.Bundle

import app.platform.BaseActivity

import com.fenronor.jedai.debugging.databinding.ActivitySdkStateBinding
import com.fenronor.jedai.debugging.sdk_state.di.SdkStateInjector

class SdkStateActivity : BaseActivity() {

    lateinit var binding: ActivitySdkStateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySdkStateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SdkStateInjector.build(this)
    }
}
