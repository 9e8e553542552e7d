/*
 * Contract through which sync logic asks a delegate about reports and requests. The delegate finds
 * a report by version and message type, says whether a report matches or is compatible with a
 * message and participants, and decides whether it handles a source and target. For network
 * failures, it gives a retry delay and a set of keys.
 */
package com.fenronor.jedai.core.internal;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface SyncDelegate {
    Report findReport(long version, @NotNull MessageType message);
    long getLastSyncTime();
    boolean canHandle(@NotNull SourceId request, @NotNull SyncTarget exception);
    boolean matches(@NotNull Report report, @NotNull MessageType message);
    boolean isBadRequest(@NotNull com.fenronor.jedai.core.network.NetworkFailure.BadRequest error);
    boolean isCompatible(@NotNull Report report, @NotNull MessageType message, @NotNull Participant type, @NotNull Participant osName);
    boolean isEnabled();
    long computeDelay(@NotNull NetworkFailure exception, @NotNull com.fenronor.jedai.core.common.DataModel request);
    @NotNull Set<String> getKeys(@NotNull NetworkFailure exception);
}
