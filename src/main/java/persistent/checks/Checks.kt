package persistent.checks

/** Throws [IndexOutOfBoundsException] unless 0 <= [index] < [size]. */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

/** Throws [IndexOutOfBoundsException] unless 0 <= [index] <= [size] (an insertion position). */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

/** Checks that [fromIndex]..[toIndex] is a range inside a list of [size] elements. */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
}
