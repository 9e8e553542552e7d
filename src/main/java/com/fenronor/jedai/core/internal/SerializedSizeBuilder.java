/*
 * LocationUpdateListener registry fed by a SerializedSizeSource and a FilteredSensorSource; its
 * constructor only forwards the four arguments to AbstractListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class SerializedSizeBuilder
extends AbstractListenerRegistry<LocationUpdateListener> {
    public SerializedSizeBuilder(SerializedSizeSource size, FilteredSensorSource filteredSensorSource, BoundsCalculator boundsCalculator, Handler handler) {
        super(size, filteredSensorSource, boundsCalculator, handler);
    }
}
