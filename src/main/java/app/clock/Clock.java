package app.clock;

import com.google.protobuf.d0_2;

/**
 * Adds no members of its own; everything comes from d0_2.
 */
public interface Clock extends d0_2 {
}
