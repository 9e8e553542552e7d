/*
 * Lets an implementer expose itself as an RxJava Maybe.
 */
package app.reactive.fuse;

public interface MaybeConvertible<T> {

    io.reactivex.Maybe<T> fuseToMaybe();
}
