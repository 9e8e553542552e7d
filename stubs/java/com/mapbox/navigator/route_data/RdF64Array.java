// Stand-in for the (unserved) Mapbox navigator package com.mapbox.navigator.route_data: an immutable
// native array of doubles.
package com.mapbox.navigator.route_data;

import com.mapbox.bindgen.CleanerService;

public final class RdF64Array {
    protected long peer;

    public RdF64Array(long pointer) {
        peer = pointer;
        if (pointer != 0) {
            CleanerService.register(this, () -> cleanNativePeer(pointer));
        }
    }

    public static native void cleanNativePeer(long nativePeer);

    public native long size();

    public native double get(long index);
}
