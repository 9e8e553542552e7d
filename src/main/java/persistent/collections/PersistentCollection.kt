/*
 * Base marker interface, adding no members beyond read-only Collection.
 */
package persistent.collections

interface PersistentCollection<out E> : Collection<E> {
}
