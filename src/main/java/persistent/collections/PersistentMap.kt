/*
 * Read-only map whose MutableMap Builder produces a PersistentMap through build.
 */
package persistent.collections

interface PersistentMap<K, out V> : Map<K, V> {

    fun builder(): Builder<K, @UnsafeVariance V>

    interface Builder<K, V> : MutableMap<K, V> {

        fun build(): PersistentMap<K, V>
    }
}
