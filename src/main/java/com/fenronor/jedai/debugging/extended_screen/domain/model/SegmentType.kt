/*
 * Lists the three types a DataUiModel value can carry.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

enum class SegmentType() {
    STRING,
    DECIMAL,
    INTEGER
}
