package com.fenronor.jedai.core.network

import androidx.annotation.Keep

/** One header added to every request (see [IRequestHeaderProvider]). */
@Keep
data class HttpRequestHeader(val name: String, val value: String)
