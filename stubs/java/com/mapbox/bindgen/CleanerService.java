// Stand-in for the (unserved) Mapbox bindgen package com.mapbox.bindgen: runs a cleanup once its
// owner has been garbage collected.
package com.mapbox.bindgen;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CleanerService {
    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();
    // Keeps the references themselves reachable until they are enqueued.
    private static final Set<Cleanable> PENDING = ConcurrentHashMap.newKeySet();

    static {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    Cleanable cleanable = (Cleanable) QUEUE.remove();
                    PENDING.remove(cleanable);
                    cleanable.cleanup.run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "CleanerService");
        thread.setDaemon(true);
        thread.start();
    }

    private CleanerService() {}

    /** The cleanup must not refer to the owner, or the owner never becomes unreachable. */
    public static void register(Object owner, Runnable cleanup) {
        PENDING.add(new Cleanable(owner, cleanup));
    }

    private static final class Cleanable extends PhantomReference<Object> {
        final Runnable cleanup;

        Cleanable(Object owner, Runnable cleanup) {
            super(owner, QUEUE);
            this.cleanup = cleanup;
        }
    }
}
