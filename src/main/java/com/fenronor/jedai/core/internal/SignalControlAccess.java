/*
 * Final concrete subclass of BaseSignalControl that adds no members.
 */
package com.fenronor.jedai.core.internal;

public final class SignalControlAccess extends BaseSignalControl {}
