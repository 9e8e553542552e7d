/*
 * Lets an implementer expose itself as an RxJava Flowable.
 */
package app.reactive.fuse;

public interface FlowableConvertible<T> {

    io.reactivex.Flowable<T> fuseToFlowable();
}
