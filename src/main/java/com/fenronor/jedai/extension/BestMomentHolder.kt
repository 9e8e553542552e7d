package com.fenronor.jedai.extension

/** The best-moment handler currently registered with DeepMs. */
object BestMomentHolder {
    @JvmField
    var instance: BestMomentInterface? = null
}
