/*
 * Minimal queue contract: offer, a poll that may throw, an emptiness check, and clear.
 */
package app.reactive.fuse;

public interface SimpleQueue<T> {

    boolean offer(T element);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
