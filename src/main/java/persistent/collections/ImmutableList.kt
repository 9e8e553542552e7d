/*
 * Declares a read-only persistent list. SubList is a window onto a range of another such list and
 * reads through to it.
 */
package persistent.collections

import persistent.checks.checkElementIndex
import persistent.checks.checkRangeIndexes

interface ImmutableList<out E> : List<E>, PersistentCollection<E> {
    class SubList<out E>(
        private val list: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets add to this view's start: a view over 2..6 asked for 1..3 gives 3..5 on the
            // same backing list, so views never nest.
            return SubList(list, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
        override val size: Int get() {
            return toIndex - fromIndex
        }

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            return list[fromIndex + index]
        }
        init {
            checkRangeIndexes(fromIndex, toIndex, list.size)
        }
    }
}
