/*
 * A Java handle for a native factory object, whose static sensorsService call returns the
 * SensorsService instance. The static block runs native initialization before the class can be
 * used. Constructing the handle with a nonzero peer registers a cleaner that frees the native
 * object once the handle becomes unreachable.
 */
package com.mapbox.navigator;

import androidx.annotation.NonNull;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.common.BaseMapboxInitializer;

public final class SensorsServiceFactory implements SensorsServiceFactoryInterface {

    static {
        BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
    }

    /**
     * Address of the native object; 0 means there is none to free.
     */
    protected long peer;
    public static class SensorsServiceFactoryPeerCleaner implements  Runnable {
        private long peer;
        public SensorsServiceFactoryPeerCleaner(long peer) {
            this.peer = peer;
        }

        @Override
        public void run() {
            // Uses only the saved address, so running it needs nothing from the handle.
            cleanNativePeer(this.peer);
        }
    }
    public SensorsServiceFactory(long nativePeer) {
        setPeer(nativePeer);
    }
    private void setPeer(long nativePeer) {
        this.peer = nativePeer;
        if (this.peer == 0) {
            return;
        }
        // The cleaner gets the address rather than this, since holding this would keep the handle
        // reachable and stop the cleanup from ever running.
        CleanerService.register(this, new SensorsServiceFactoryPeerCleaner(this.peer));
    }
    public static native void cleanNativePeer(long nativePeer);
    @NonNull
    public static native com.mapbox.navigator.SensorsService sensorsService();
}
