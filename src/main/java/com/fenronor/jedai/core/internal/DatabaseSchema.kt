package com.fenronor.jedai.core.internal

/** Names the logger of the settings database setup; it has no members. */
class DatabaseSchema
