package com.fenronor.jedai.core.internal

/** What a report request asks the report pipeline to do with a report. */
@Suppress("EnumEntryName")
enum class RequestType {
    write, send, collect, clean, cleaner, publish, buildRequest, archive, upload, export, filter, noop,
    compress, encrypt, sendNotification, HANDLE_FAILURE
}
