package app.instance;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.queue.BoundedQueue;

import app.registry.ParkingPermissionFragment;

/**
 * ApplicationRegistry keeps one instance per package name.
 *
 * Instances of this class are obtained via ApplicationRegistry.fromContext()
 */
@Deprecated
public abstract class ApplicationRegistry implements BoundedQueue {

    /**
     * Guards every read and write of instances, since HashMap is not synchronized and two threads
     * asking for the same package must get the same instance.
     */
    public static final Object lock = new Object();
    public static final Map<String, ApplicationRegistry> instances = new HashMap<>();

    /**
     * Returns the registry for the package of the application context
     * (or of the given context when it has no application context).
     */
    public static ApplicationRegistry fromContext(Context context) {
        // The instance is kept in a static map for the life of the process, so it is built from
        // the application context when one exists.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return fromContext(context, context.getPackageName());
    }

    /**
     * Returns the registry for the given package name, creating it on first use.
     */
    public static ApplicationRegistry fromContext(Context context, String packageName) {
        ApplicationRegistry instance;
        synchronized (lock) {
            instance = instances.get(packageName);
            if ( instance == null ) {
                // Only the context of the first call for a package is used; later calls with any
                // other context get the cached instance.
                instance = new ParkingPermissionFragment(context, packageName);
                instances.put(packageName, instance);
            }
        }
        return instance;
    }

}
