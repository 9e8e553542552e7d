package com.fenronor.jedai.core.internal

// True only when the list is present and contains the given name.
private object ListContainsMatcher :
    ((MutableList<String>?, String) -> Boolean) {
    override fun invoke(list: MutableList<String>?, str: String) = list?.contains(str) == true
}
