/*
 * Holds a group of Disposables so they can be torn down together. A volatile disposed flag is
 * checked before and again inside synchronized blocks. Once it is set the container stays
 * disposed, add disposes new items immediately and delete refuses. dispose takes the lazily
 * created list under the lock, then disposes each item outside the lock, collecting failures.
 */
package disposable;

import io.reactivexport.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public List<Disposable> disposables;
    public volatile boolean disposed;

    public void disposeAll(List<Disposable> items) {
        if (items == null) {
            return;
        }
        List list = null;
        for (Disposable disposable : items) {
            try {
                disposable.dispose();
            } catch (Throwable throwable) {
                // Fatal throwables propagate at once; others are collected so every remaining item
                // still gets disposed.
                Exceptions.throwIfFatal(throwable);
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(throwable);
            }
        }
        if (list != null) {
            // A single failure goes through wrapOrThrow, which throws Errors and RuntimeExceptions
            // as themselves and wraps other throwables; two or more become a CompositeException.
            if (list.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) list.get(0));
            }
            throw new CompositeException(list);
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List list = this.disposables;
                    if (list == null) {
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed: the caller's item is disposed right away
        // and false is returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<Disposable> list = this.disposables;
            // Removes without disposing; remove builds on this and disposes only if the item was
            // actually present.
            return list != null && list.remove(disposable);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            // Nulling the field inside the lock hands the list to this call alone, so its items
            // are disposed once.
            this.disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
