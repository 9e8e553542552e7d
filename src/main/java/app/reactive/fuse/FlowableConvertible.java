package app.reactive.fuse;

/**
 * Lets a source return its FlowableStream form through fuseToFlowable.
 */
public interface FlowableConvertible<T> {

    reactive.FlowableStream<T> fuseToFlowable();
}
