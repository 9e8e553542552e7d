package com.fenronor.jedai.core.internal;

/** Last activity; the JedAI module binds it as the LocationHistory. */
public interface LastActivity extends LocationHistory {
}
