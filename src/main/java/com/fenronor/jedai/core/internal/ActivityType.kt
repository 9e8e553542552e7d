package com.fenronor.jedai.core.internal

/** Activity counter names; DEFAULT stands for a name none of the others matches. */
enum class ActivityType {
    DEFAULT,
}
