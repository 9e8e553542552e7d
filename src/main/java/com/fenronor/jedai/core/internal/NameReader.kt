package com.fenronor.jedai.core.internal

/** Reads a list of names. */
interface NameReader {
    fun readNames(): List<String>
}
