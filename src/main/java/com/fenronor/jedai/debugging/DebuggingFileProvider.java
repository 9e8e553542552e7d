package com.fenronor.jedai.debugging;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class DebuggingFileProvider extends FileProvider {

    /**
     * The authority is the package name plus ".fenronor_debugging.fileProvider", and it must match
     * the authority the provider is declared with.
     */
    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fenronor_debugging.fileProvider", file);
    }
}
