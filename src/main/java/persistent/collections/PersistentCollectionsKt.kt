package persistent.collections

import persistent.lists.persistentVectorOf
import persistent.maps.PersistentHashMap
import persistent.sets.PersistentSetImpl

/**
 * Each factory returns an empty collection; the list one is the empty array-backed vector.
 */
public fun <K, V> persistentHashMapOf(): PersistentMap<K, V> {
    return PersistentHashMap.emptyOf();
}

public fun <E> persistentListOf(): PersistentList<E> {
    return persistentVectorOf();
}

public fun <E> persistentSetOf(): PersistentSet<E> {
    return PersistentSetImpl.emptyOf();
}
