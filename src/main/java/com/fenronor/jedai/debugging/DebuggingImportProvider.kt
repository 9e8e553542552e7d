/*
 * Replaces an app database with the bytes of a chosen document. Every database except jedai.db is
 * deleted first, and then the document is streamed into the path for the given name. doImportDB
 * returns true only after the copy loop finishes. It returns false if the document stream can't be
 * opened or an IOException is thrown.
 */
package com.fenronor.jedai.debugging

import android.content.Context
import androidx.documentfile.provider.DocumentFile as DatabaseSource
import java.io.FileOutputStream
import java.io.IOException

object DebuggingImportProvider {

    private const val JEDAI_DB = "jedai.db"

    // Deletes every database except the main one.
    private fun clearOldAuxiliaryDatabase(context: Context) {
        context.databaseList().let { databaseList ->
            if (!(databaseList.isNullOrEmpty())) {
                databaseList.forEach { database ->
                    if (database != JEDAI_DB) {
                        // Only jedai.db is spared, so a dbName with any other name is deleted here
                        // too before being rewritten.
                        context.deleteDatabase(database)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun doImportDB(
        context: Context,
        jedai: DatabaseSource,
        dbName: String
    ): Boolean {
        // getDatabasePath only resolves the file location, and FileOutputStream later creates or
        // truncates the file.
        val dbFile = context.getDatabasePath(dbName)
        try {

            // Cleanup happens before the copy, so the other databases stay deleted even if the
            // copy fails.
            clearOldAuxiliaryDatabase(context)
            // A null stream skips the block and falls through to return false.
            context.contentResolver.openInputStream(jedai.uri)
                ?.let { inputStream ->
                    val outputStream = FileOutputStream(dbFile)
                    var read: Int
                    val bytes = ByteArray(1024)

                    // Copies in 1024-byte chunks until read reports nothing more, which is -1 at
                    // end of stream.
                    while (inputStream.read(bytes).also { read = it } > 0) {
                        outputStream.write(bytes, 0, read)
                    }
                    outputStream.flush()
                    outputStream.close()
                    inputStream.close()
                    return true
                }
        } catch (e: IOException) {
            return false
        }
        return false
    }
}
