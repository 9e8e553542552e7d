package persistent.collections

interface PersistentSet<out E> : ImmutableSet<E> {

    fun builder(): Builder<@UnsafeVariance E>

    /**
     * A mutable set whose build() yields a PersistentSet.
     */
    interface Builder<E> : MutableSet<E> {

        fun build(): PersistentSet<E>
    }
}
