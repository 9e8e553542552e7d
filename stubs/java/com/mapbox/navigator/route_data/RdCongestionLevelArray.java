// Stand-in for the (unserved) Mapbox navigator package com.mapbox.navigator.route_data: an immutable
// native array of congestion levels.
package com.mapbox.navigator.route_data;

import com.mapbox.bindgen.CleanerService;

public final class RdCongestionLevelArray {
    protected long peer;

    public RdCongestionLevelArray(long pointer) {
        peer = pointer;
        if (pointer != 0) {
            CleanerService.register(this, () -> cleanNativePeer(pointer));
        }
    }

    public static native void cleanNativePeer(long nativePeer);

    public native long size();

    public native int get(long index);
}
