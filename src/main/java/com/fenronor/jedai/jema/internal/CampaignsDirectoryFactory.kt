/*
 * Builds, for dependency injection, the campaigns directory path: the app's internal files
 * directory extended by "jema" then "campaigns", recomputed on each get().
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File

internal class CampaignsDirectoryFactory(
    private val jemaModule: JemaCampaignModule,
    private val contextProvider: ContextProvider
) : Factory<File> {

    override fun get(): File {
        val path =
            contextProvider.get().filesDir.absolutePath.appendSegmentToPath("jema")
                .appendSegmentToPath("campaigns")
        // Only a File handle is made; no directory is created on disk here.
        return Preconditions.checkNotNullFromProvides(File(path))
    }
}
