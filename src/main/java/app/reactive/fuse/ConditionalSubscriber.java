/*
 * Flowable subscriber that can also be offered a value through tryOnNext, which returns a boolean.
 */
package app.reactive.fuse;

public interface ConditionalSubscriber<T> extends io.reactivex.FlowableSubscriber<T> {

    boolean tryOnNext(T value);
}
