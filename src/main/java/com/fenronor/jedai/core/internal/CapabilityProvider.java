/*
 * Contract for a component that reports its notification channels and its set of JedAICapability
 * values, which is declared non-null. It also reports whether it is ready.
 */
package com.fenronor.jedai.core.internal;

import android.app.NotificationChannel;

import com.fenronor.jedai.common.JedAICapability;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface CapabilityProvider {
    List<NotificationChannel> getChannels();
    @NotNull Set<JedAICapability> getCapabilities();
    boolean isReady();
}
