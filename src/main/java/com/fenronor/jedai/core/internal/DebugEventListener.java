/*
 * Callback that receives a count reported for a given place identifier.
 */
package com.fenronor.jedai.core.internal;

public interface DebugEventListener {
    void onCount(int placeId, int count);
}
