package com.fenronor.jedai.core.internal;

/** Config of the active microsegment groups; the JedAI module provides it as the CurrentGeofences of the manifest. */
public interface ActiveMicrosegmentGroupsConfig extends CurrentGeofences<AllJedAITypes.Manifest> {
}
