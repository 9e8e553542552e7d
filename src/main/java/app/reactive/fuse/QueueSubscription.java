/*
 * Simple queue whose poll is redeclared without the checked Exception.
 */
package app.reactive.fuse;

public interface QueueSubscription<T> extends SimpleQueue<T> {

    @Override
    T poll();
}
