package persistent.sets

import persistent.collections.PersistentSet

/** A persistent set over an insertion-ordered hash set that is never changed once built. */
class PersistentSetImpl<E>(private val set: Set<E>) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int get() = set.size
    override fun contains(element: E): Boolean = set.contains(element)
    override fun iterator(): Iterator<E> = set.iterator()

    override fun builder(): PersistentSet.Builder<E> = Builder(LinkedHashSet(set))

    private class Builder<E>(private val set: LinkedHashSet<E>) : MutableSet<E> by set, PersistentSet.Builder<E> {
        override fun build(): PersistentSet<E> = PersistentSetImpl(LinkedHashSet(set))
    }

    companion object {
        private val EMPTY = PersistentSetImpl<Any?>(emptySet())

        @Suppress("UNCHECKED_CAST")
        fun <E> emptyOf(): PersistentSetImpl<E> = EMPTY as PersistentSetImpl<E>
    }
}
