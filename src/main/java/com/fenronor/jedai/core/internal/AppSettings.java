package com.fenronor.jedai.core.internal;

/** Second dependency of NotificationHandler (see NotificationFactory); its users call no members of it. */
public interface AppSettings {
}
