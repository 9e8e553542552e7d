package app.reactive.fuse;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} variation that disallows throwing checked exceptions.
 *
 * @param <T> the result type
 */
public interface CallableSupplier<T> extends Callable<T> {

    // disallow checked exceptions by overriding and not declaring
    @Override
    T call();
}
