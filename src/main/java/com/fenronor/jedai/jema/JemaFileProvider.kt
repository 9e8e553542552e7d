package com.fenronor.jedai.jema

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares campaign asset files (notification sounds under files/campaign_assets) with the system
 * through content URIs. Registered in the manifest under the authority "<package>.jema.fileprovider".
 */
class JemaFileProvider : FileProvider() {
    companion object {
        fun getFileUri(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".jema.fileprovider", file)
    }
}
