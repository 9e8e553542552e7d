package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.BaseRequest

/** Sends the request of a generated report; returns the send result, or null when nothing was sent. */
interface ReportRequestSender {
    fun send(request: BaseRequest): Any?
}
