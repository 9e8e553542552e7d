/*
 * Marks a read-only set that is also a persistent collection.
 */
package persistent.collections

interface ImmutableSet<out E> : Set<E>, PersistentCollection<E> {
}
