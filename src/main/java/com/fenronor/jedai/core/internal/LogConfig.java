package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.core.logger.JedAILogger;
import java.util.logging.Level;

/** Logging switches of the SDK, set from the Settings. */
public final class LogConfig {
    private static boolean enabled;
    private static boolean verified;
    private static Level level = Level.INFO;

    private LogConfig() {
    }

    /** Level of the SDK's root logger while logging is enabled. */
    public static synchronized void setLevel(Level value) {
        level = value;
        apply();
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
        apply();
    }

    public static synchronized void setVerified(Context context, boolean value) {
        verified = value;
    }

    private static void apply() {
        JedAILogger.logger.setLevel(enabled ? level : Level.OFF);
    }
}
