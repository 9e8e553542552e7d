/*
 * Joins fusion-capable queue operations with RxJava Disposable and adds no members.
 */
package app.reactive.fuse;

public interface DisposableFuseable<T> extends QueueFuseable<T>, io.reactivex.disposables.Disposable {
}
