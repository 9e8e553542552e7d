package com.fenronor.jedai.core.internal

/** Why a visit listener is told about a changed visit. */
enum class Reason {
    /** The visit's POI or end time was updated after detection. */
    UPDATE
}
