package com.instabug.library.sessionreplay.monitoring

/** A session replay step failed; [cause] is what it failed with, when known. */
internal class SessionReplayException(cause: Throwable?) :
    Exception(cause?.message ?: "Session replay operation failed", cause)
