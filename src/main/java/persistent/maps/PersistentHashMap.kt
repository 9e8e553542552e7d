package persistent.maps

import persistent.collections.PersistentMap

/** A persistent map over a hash map that is never changed once built; builders work on a copy. */
class PersistentHashMap<K, V>(private val map: Map<K, V>) : AbstractMap<K, V>(), PersistentMap<K, V> {
    override val entries: Set<Map.Entry<K, V>> get() = map.entries
    override val size: Int get() = map.size
    override fun containsKey(key: K): Boolean = map.containsKey(key)
    override fun get(key: K): V? = map[key]

    override fun builder(): PersistentMap.Builder<K, V> = Builder(HashMap(map))

    private class Builder<K, V>(private val map: HashMap<K, V>) : MutableMap<K, V> by map, PersistentMap.Builder<K, V> {
        override fun build(): PersistentMap<K, V> = PersistentHashMap(HashMap(map))
    }

    companion object {
        private val EMPTY = PersistentHashMap<Any?, Any?>(emptyMap())

        @Suppress("UNCHECKED_CAST")
        fun <K, V> emptyOf(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
    }
}
