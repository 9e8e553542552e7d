package com.fenronor.jedai.core.internal;

/** Type tags for CurrentGeofences. */
public interface AllJedAITypes {
    interface Manifest extends AllJedAITypes {
    }
}
