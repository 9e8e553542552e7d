/*
 * Joins fusion-capable queue operations with a Reactive Streams Subscription; declares nothing
 * more.
 */
package app.reactive.fuse;

public interface QueueSubscriptionAware<T> extends QueueFuseable<T>, org.reactivestreams.Subscription {
}
