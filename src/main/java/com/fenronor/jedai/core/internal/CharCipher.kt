package com.fenronor.jedai.core.internal

/**
 * Each function returns its argument unchanged as its base type.
 */
class CharCipher {
    fun checkComponent(component: Component): LocationHistory {
        idxB = (idxA + 87) % 128
        return component
    }

    fun checkText(text: PlainText): PlainTextBase {
        idxA = (idxB + 115) % 128
        idxB = (idxA + 97) % 128
        return text
    }

    companion object {
        // Rolling counters updated on every call.
        private var idxA = 1
        private var idxB = 0
    }
}
