/*
 * Splits a file name at its last dot; null input yields null from both helpers.
 */
package com.fenronor.jedai.common.files

object FileNameUtils {

    @JvmStatic
    fun getFileExtension(fileName: String?): String? {

        return fileName
            ?.let { fileNameNotNull ->
                val dot = fileNameNotNull.lastIndexOf('.')
                // No dot gives an empty extension; "a.tar.gz" gives "gz".
                if (dot < 0) "" else
                    fileNameNotNull.substring(dot + 1)
            }
    }

    @JvmStatic
    fun getFileNameWithoutExtension(fileName: String?): String? {

        return fileName
            ?.let { fileNameNotNull ->
                val dot = fileNameNotNull.lastIndexOf('.')

                // A leading-dot name such as ".env" yields an empty string.
                if (dot >= 0) {
                    fileNameNotNull.substring(0, dot)
                } else
                    fileNameNotNull
            }
    }
}
