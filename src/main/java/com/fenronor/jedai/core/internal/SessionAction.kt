package com.fenronor.jedai.core.internal

/** Work to run when a session changes. */
enum class SessionAction {
    SESSION_END
}
