package com.fenronor.jedai.core.internal

/** Keys under which the page tracker keeps the open page's start time (keyOne) and name (keyTwo). */
enum class PageStorageKey {
    keyOne, keyTwo;

    fun value(): String = name
}
