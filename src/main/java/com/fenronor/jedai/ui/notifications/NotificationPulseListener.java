/*
 * On each timer pulse, finds entries in the shared NotificationRegistry.pending map whose delay
 * has passed since their timestamp. It hands each payload to the registry callback when one is set
 * and then removes the entry. Once the map is empty, it unregisters the registry's pulse listener
 * from JedAI and clears that field.
 */
package com.fenronor.jedai.ui.notifications;

import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.api.JedAI;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Timer listener that fires pending notifications whose delay has elapsed and
 * unregisters itself once none remain.
 */
public final class NotificationPulseListener implements TimerListener {
    @NotNull
    @Override
    public String getTimerCallbackName() {
        return "NotificationPulse";
    }

    @Override
    public void pulse() {
        // Due entries are gathered first and removed in a second loop, so the map is not changed
        // while its entry set is being iterated.
        final var timed = new ArrayList<PendingNotification>();
        for (Map.Entry<String, PendingNotification> entry : NotificationRegistry.pending.entrySet()) {
            final var notification = entry.getValue();
            // For example, timestamp 1,000 and delay 5,000 make an entry due once the clock reads
            // 6,000 or later.
            if (System.currentTimeMillis() - notification.timestamp >= notification.request.delay) {
                timed.add(notification);
            }
        }

        final var results = new ArrayList<Unit>(CollectionsKt.collectionSizeOrDefault(timed, 10));
        for (PendingNotification notification : timed) {
            if (NotificationRegistry.callback != null) {
                NotificationRegistry.callback.invoke(notification.request.payload);
            }
            // Removal happens even when no callback is set, so due notifications are then dropped
            // without delivery.
            NotificationRegistry.pending.remove(notification.request.key);
            results.add(Unit.INSTANCE);
        }
        if (NotificationRegistry.pending.isEmpty()) {
            if (NotificationRegistry.pulseListener != null) {
                final var jedAI = JedAI.getInstance();
                if (jedAI != null) {
                    jedAI.unregisterTimerListener(NotificationRegistry.pulseListener);
                }
                NotificationRegistry.pulseListener = null;
            }
        }
    }
}
