/*
 * Opens the system picker for images and videos on creation and returns the choice to the caller:
 * onCreate registers and starts the launcher, whose callback hands the URI to onUriReady to set as
 * result data before finishing.
 */
package com.instabug.common.photopicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.instabug.library._InstabugActivity
import com.instabug.library.util.StatusBarUtils

internal class PhotoPickerActivity : ComponentActivity(), _InstabugActivity {
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    private fun initPicker(): ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(PickVisualMedia()) { uri ->
            onUriReady(uri)
        }

    private fun onUriReady(uri: Uri?) {
        // When the picker is dismissed the URI is null but the code is still RESULT_OK, so callers
        // must test the data.
        setResult(RESULT_OK, Intent().setData(uri))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarForDialog(this)

        pickMedia = initPicker()

        pickMedia.launch(PickVisualMediaRequest(PickVisualMedia.ImageAndVideo))
    }
}
