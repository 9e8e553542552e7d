/*
 * Adds and takes out Disposables; in CompositeDisposable, remove also disposes the item, while
 * delete does not.
 */
package disposable;

import io.reactivexport.disposables.Disposable;

public interface DisposableContainer {

    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
