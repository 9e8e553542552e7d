/*
 * Defines a list whose edit methods return a PersistentList rather than Boolean or Unit. Builder
 * is a MutableList whose build yields a PersistentList.
 */
package persistent.collections

interface PersistentList<out E> : ImmutableList<E>, PersistentCollection<E> {
    fun builder(): Builder<@UnsafeVariance E>

    fun add(element: @UnsafeVariance E): PersistentList<E>

    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun remove(element: @UnsafeVariance E): PersistentList<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    interface Builder<E> : MutableList<E> {

        fun build(): PersistentList<E>
    }
    fun removeAll(predicate: (E) -> Boolean): PersistentList<E>
}
