/*
 * Simple queue that also negotiates a fusion mode through an integer.
 */
package app.reactive.fuse;

public interface QueueFuseable<T> extends SimpleQueue<T> {

    int requestFusion(int requestedMode);
}
