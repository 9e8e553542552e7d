package persistent.lists

import persistent.checks.checkElementIndex
import persistent.checks.checkPositionIndex
import persistent.collections.ImmutableList
import persistent.collections.PersistentList

/** Returns the empty persistent list. */
fun <E> persistentVectorOf(): PersistentList<E> {
    @Suppress("UNCHECKED_CAST")
    return PersistentVector.EMPTY as PersistentList<E>
}

/** A persistent list over an array that each change copies; the receiver is never modified. */
class PersistentVector<E>(private val items: Array<Any?>) : AbstractList<E>(), PersistentList<E> {
    override val size: Int get() = items.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        checkElementIndex(index, size)
        return items[index] as E
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = ImmutableList.SubList(this, fromIndex, toIndex)

    override fun add(element: E): PersistentList<E> = PersistentVector(items.copyOf(size + 1).also { it[size] = element })

    override fun add(index: Int, element: E): PersistentList<E> {
        checkPositionIndex(index, size)
        val copy = arrayOfNulls<Any?>(size + 1)
        items.copyInto(copy, 0, 0, index)
        copy[index] = element
        items.copyInto(copy, index + 1, index, size)
        return PersistentVector(copy)
    }

    override fun set(index: Int, element: E): PersistentList<E> {
        checkElementIndex(index, size)
        return PersistentVector(items.copyOf().also { it[index] = element })
    }

    override fun remove(element: E): PersistentList<E> {
        val index = indexOf(element)
        return if (index < 0) this else removeAt(index)
    }

    override fun removeAt(index: Int): PersistentList<E> {
        checkElementIndex(index, size)
        val copy = arrayOfNulls<Any?>(size - 1)
        items.copyInto(copy, 0, 0, index)
        items.copyInto(copy, index, index + 1, size)
        return PersistentVector(copy)
    }

    override fun addAll(elements: Collection<E>): PersistentList<E> =
        if (elements.isEmpty()) this else PersistentVector(arrayOf(*items, *elements.toTypedArray<Any?>()))

    override fun removeAll(elements: Collection<E>): PersistentList<E> = removeAll { it in elements }

    override fun removeAll(predicate: (E) -> Boolean): PersistentList<E> {
        val kept = filterNot(predicate)
        return if (kept.size == size) this else PersistentVector(kept.toTypedArray<Any?>())
    }

    override fun builder(): PersistentList.Builder<E> = Builder(ArrayList(this))

    private class Builder<E>(private val list: ArrayList<E>) : MutableList<E> by list, PersistentList.Builder<E> {
        override fun build(): PersistentList<E> = PersistentVector(list.toTypedArray<Any?>())
    }

    companion object {
        val EMPTY = PersistentVector<Any?>(emptyArray())
    }
}
