/*
 * LocationUpdateListener registry fed by a VarintFieldSource and a BufferedSensorSource; the
 * constructor only forwards its four arguments to the superclass.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class MergeVarintFieldBuilder
extends AbstractListenerRegistry<LocationUpdateListener> {
    public MergeVarintFieldBuilder(VarintFieldSource field, BufferedSensorSource bufferedSensorSource, BoundsCalculator boundsCalculator, Handler handler) {
        super(field, bufferedSensorSource, boundsCalculator, handler);
    }
}
