package com.fenronor.jedai.core.internal;

/** Buffer bindings: the accumulating location source sized by the capacity source. */
public final class BufferModule {
    public AccumulatingSensorSource provideAccumulatingSensorSource(CapacitySource capacitySource) {
        return new AccumulatingSensorSource(capacitySource.getCapacity());
    }
}
