package com.fenronor.jedai.extension

import android.content.Context

/** Keeps the DeepMs pulse alive: a periodic job restarts it when it stalls. */
object WatchDog {
    @JvmStatic
    fun schedule(context: Context) = Workers.scheduleWatchDog(context.applicationContext)
}
