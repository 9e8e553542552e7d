package app.location;

import android.os.Binder;

/**
 * Binder handed out by a bound service. It is told when a ServiceConnector
 * connects to it or disconnects from it.
 */
public class ServiceBinder<P extends ServiceConnector> extends Binder {

    /**
     * Does nothing by default; the connector calls it right after storing the binder.
     */
    public void onConnected(P connector) {}

    /**
     * Called from onServiceDisconnected and onStop, just before the connector clears its binder.
     */
    public void onDisconnected(P connector) {}
}
