package com.fenronor.jedai.core.internal;

/** Dependency that PermissionCheckerFactory passes to UriPermissionChecker; its users call no members of it. */
public interface WakeupReceiverCompanion {
}
