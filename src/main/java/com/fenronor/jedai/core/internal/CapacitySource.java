package com.fenronor.jedai.core.internal;

/** Gives the number of readings a buffered sensor source keeps (null: all of them). */
public interface CapacitySource {
    BufferCapacity getCapacity();
}
